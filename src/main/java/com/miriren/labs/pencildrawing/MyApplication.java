package com.miriren.labs.pencildrawing;

import android.app.Activity;
import android.app.Application;

/**
 * The application class named in the manifest. Nothing in the app loads an app-open ad, so none
 * is ever available: showAdIfAvailable hands straight on to the listener.
 */
public class MyApplication extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * The listener runs at once on the caller's thread, before this returns; the activity is not
     * used.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        onShowAdCompleteListener.onShowAdComplete();
    }
}

/*
 * Shows a full-screen splash layout for three seconds, then opens MainActivity3. Before that it
 * offers an ad through MyApplication unless the NoAds preference is set. onCreate resets the
 * AdShown flag in the preferences file named by TAG and starts the CountDownTimer, whose onFinish
 * picks the route. Leaving the screen finishes the activity, and onDestroy cancels the timer.
 */
package com.miriren.labs.pencildrawing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
    /**
     * Also serves as the SharedPreferences file name for both the NoAds and AdShown keys.
     */
    private static final String TAG = "PencilDrawingArt";
    private long secondsRemaining;
    private CountDownTimer countDownTimer;
    private static final long COUNTER_TIME = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because the
        // window content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.spalshh);
        setWasAdShown();

        createTimer(COUNTER_TIME);
    }


    private void createTimer(long seconds) {
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUnitFinished) {
                        // Rounds up to whole seconds left: 2400 ms gives 3, and 900 ms gives 1.
                        secondsRemaining = ((millisUnitFinished / 1000) + 1);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;

                        final Application application = getApplication();
                        if (application instanceof MyApplication) {
                            // NoAds defaults to false, so the ad path is taken unless true was
                            // explicitly stored.
                            if (!getNoAdsFromShared()) {
                                ((MyApplication) application)
                                        .showAdIfAvailable(
                                                Splash.this,
                                                new MyApplication.OnShowAdCompleteListener() {
                                                    @Override
                                                    public void onShowAdComplete() {
                                                        // MainActivity3 starts only after the ad flow
                                                        // reports completion. This branch and the
                                                        // non-MyApplication branch never call finish(),
                                                        // leaving that to onPause.
                                                        Intent intent = new Intent(Splash.this, MainActivity3.class);
                                                        startActivity(intent);

                                                    }
                                                });


                            } else {

                                Intent intent = new Intent(Splash.this, MainActivity3.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Intent intent = new Intent(Splash.this, MainActivity3.class);
                            startActivity(intent);
                        }
                    }

                };
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The splash finishes as soon as it leaves the foreground, so returning to the app never
        // shows it again; onDestroy then stops the timer, so nothing starts after the user left.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    private boolean getNoAdsFromShared()
    {
        SharedPreferences adlo = getSharedPreferences(TAG, 0);
        // Mode 0 is MODE_PRIVATE, the mode setWasAdShown uses too, so both access one file.
        boolean isNoAdLo = adlo.getBoolean("NoAds", false);
        return isNoAdLo;
    }

    private void setWasAdShown() {
        SharedPreferences.Editor editor = getSharedPreferences(TAG, MODE_PRIVATE).edit();
        // Every launch resets AdShown to false. apply() writes asynchronously, so the value is in
        // memory at once but may reach disk later.
        editor.putBoolean("AdShown", false);
        editor.apply();

    }

}

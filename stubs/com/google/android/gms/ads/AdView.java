// Plain stand-in for AdView of the Google Mobile Ads SDK (play-services-ads), which no registry
// here serves; ads are not rebuilt. The banner never has an ad to show, so it stays empty, as a
// banner does when the service fills no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * The request is ignored and nothing loads, where the SDK's AdView fetches a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

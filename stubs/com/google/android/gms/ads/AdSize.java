// Plain stand-in for AdSize of the Google Mobile Ads SDK (play-services-ads), which no registry
// here serves; ads are not rebuilt, so no banner is ever sized.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}

// Plain stand-in for LoadAdError of the Google Mobile Ads SDK (play-services-ads), which no
// registry here serves; ads are not rebuilt: every load fails with no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

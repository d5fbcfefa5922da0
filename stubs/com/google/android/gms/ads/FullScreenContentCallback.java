// Plain stand-in for FullScreenContentCallback of the Google Mobile Ads SDK (play-services-ads),
// which no registry here serves; ads are not rebuilt, so no ad ever calls it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

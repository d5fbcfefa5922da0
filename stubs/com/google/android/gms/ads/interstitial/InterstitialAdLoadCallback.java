// Plain stand-in for InterstitialAdLoadCallback of the Google Mobile Ads SDK (play-services-ads),
// which no registry here serves; ads are not rebuilt: only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

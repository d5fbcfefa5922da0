// Plain stand-in for AdRequest of the Google Mobile Ads SDK (play-services-ads), which no registry
// here serves; ads are not rebuilt: no ad is ever filled.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads, play-services-ads is not served): no ad loads, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads, play-services-ads is not served).
package com.google.android.gms.ads;

public final class AdSize {
    public AdSize(int width, int height) {
    }
}

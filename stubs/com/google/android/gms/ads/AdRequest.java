// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, play-services-ads is not served): no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

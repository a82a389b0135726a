// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization, play-services-ads is not served).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// the status MobileAds.initialize() reports. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

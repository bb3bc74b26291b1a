// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// the listener an AdLoader reports to. The app overrides onAdFailedToLoad only.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

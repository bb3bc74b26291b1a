// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// an ad request, built with no options.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

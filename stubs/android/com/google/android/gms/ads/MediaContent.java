// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// the media of a native ad. No ad is served, so no MediaContent exists.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}

// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// the playback control of a native ad's video. No ad is served, so no VideoController exists.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract void play();
}

// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// why an ad did not load: code, message and error domain.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}

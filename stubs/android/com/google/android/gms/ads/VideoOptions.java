// Stand-in for Google Mobile Ads (play-services-ads-api, not served here; the served play-services-ads
// artifacts are empty shells). This stand-in serves no ad:
// the video settings the app asks for (start muted, custom controls). No video ad plays, so nothing
// reads them.
package com.google.android.gms.ads;

public final class VideoOptions {

    private final boolean startMuted;
    private final boolean customControlsRequested;

    private VideoOptions(boolean startMuted, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
    }

    public static final class Builder {

        private boolean startMuted = true;
        private boolean customControlsRequested;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public Builder setCustomControlsRequested(boolean customControlsRequested) {
            this.customControlsRequested = customControlsRequested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted, customControlsRequested);
        }
    }
}

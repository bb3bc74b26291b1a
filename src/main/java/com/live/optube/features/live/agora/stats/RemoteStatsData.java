/*
 * Holds one remote user's figures, tagged with the uid it was created for, and renders them as the
 * text shown over that user's cell.
 */
package com.live.optube.features.live.agora.stats;

import java.util.Locale;

/**
 * Statistics of one remote user: the size, frame rate and delay of the video received, the
 * network delay, jitter, loss and quality of the audio, and the network quality.
 */
public class RemoteStatsData extends StatsData {
    /**
     * Fixed at construction; StatsManager passes the same uid it keys the entry by, so the text
     * names the user it belongs to.
     */
    private final int mUid;
    private int mVideoDelay;
    private int mAudioNetDelay;
    private int mAudioNetJitter;
    private int mAudioLoss;
    private String mAudioQuality;

    public RemoteStatsData(int uid) {
        mUid = uid;
    }

    public void setVideoDelay(int videoDelay) {
        mVideoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        mAudioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        mAudioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        mAudioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        mAudioQuality = audioQuality;
    }

    @Override
    public String toString() {
        // Uses Locale.US like the local text. mAudioQuality and the send and receive qualities
        // print as "null" until set; uid 7 at 640x360 and 15 fps starts "Remote 7 640x360 15fps".
        return String.format(Locale.US,
                "Remote %d %dx%d %dfps\n"
                        + "Video delay: %dms\n"
                        + "Audio net delay/jitter: %dms/%dms\n"
                        + "Audio loss: %d%%\n"
                        + "Audio quality: %s\n"
                        + "Quality send/recv: %s/%s",
                mUid, mWidth, mHeight, mFramerate,
                mVideoDelay,
                mAudioNetDelay, mAudioNetJitter,
                mAudioLoss,
                mAudioQuality,
                getSendQuality(), getRecvQuality());
    }
}

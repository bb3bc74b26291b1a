package com.live.optube.features.live.agora.stats;

/**
 * The statistics kept for one user of a channel. The engine callbacks fill them in, and
 * VideoGridContainer shows toString() over that user's video.
 */
public abstract class StatsData {
    protected int mWidth;
    protected int mHeight;
    protected int mFramerate;
    private String mSendQuality;
    private String mRecvQuality;

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setFramerate(int framerate) {
        mFramerate = framerate;
    }

    public String getSendQuality() {
        return mSendQuality;
    }

    public void setSendQuality(String sendQuality) {
        mSendQuality = sendQuality;
    }

    public String getRecvQuality() {
        return mRecvQuality;
    }

    public void setRecvQuality(String recvQuality) {
        mRecvQuality = recvQuality;
    }
}

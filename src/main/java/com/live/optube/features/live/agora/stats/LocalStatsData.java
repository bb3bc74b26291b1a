/*
 * Stores the local user's figures exactly as given to its setters, with no conversion, and renders
 * them, together with the size and frame rate kept in StatsData, as the multi-line text the video
 * grid lays over the local cell.
 */
package com.live.optube.features.live.agora.stats;

import java.util.Locale;

/**
 * Statistics of the local user: the encoder size and frame rate, and the totals of the channel
 * session (delay, bitrates, CPU use, packet loss, network quality).
 */
public class LocalStatsData extends StatsData {
    /**
     * Each field stays 0 until its setter is called, and toString prints whatever was last set;
     * units are those of the labels: ms for delay, kbps for bitrates, percent for CPU and loss.
     */
    private int mLastMileDelay;
    private int mVideoSendBitrate;
    private int mVideoRecvBitrate;
    private int mAudioSendBitrate;
    private int mAudioRecvBitrate;
    private double mCpuApp;
    private double mCpuTotal;
    private int mSendLoss;
    private int mRecvLoss;

    public void setLastMileDelay(int lastMileDelay) {
        mLastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        mVideoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        mVideoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        mAudioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        mAudioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuApp(double cpuApp) {
        mCpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        mCpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        mSendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        mRecvLoss = recvLoss;
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal point a dot on every device. Worked example: cpuApp 12.345
        // and cpuTotal 40 print as "CPU app/total: 12.3%/40.0%", and a quality never set prints as
        // "null".
        return String.format(Locale.US,
                "Local %dx%d %dfps\n"
                        + "Last mile delay: %dms\n"
                        + "Video send/recv: %d/%dkbps\n"
                        + "Audio send/recv: %d/%dkbps\n"
                        + "CPU app/total: %.1f%%/%.1f%%\n"
                        + "Quality send/recv: %s/%s\n"
                        + "Loss send/recv: %d%%/%d%%",
                mWidth, mHeight, mFramerate,
                mLastMileDelay,
                mVideoSendBitrate, mVideoRecvBitrate,
                mAudioSendBitrate, mAudioRecvBitrate,
                mCpuApp, mCpuTotal,
                getSendQuality(), getRecvQuality(),
                mSendLoss, mRecvLoss);
    }
}

/*
 * Base for Agora video activities: it registers itself as the RTC event handler in onCreate and
 * joins a channel as a live broadcaster, using credentials from config() or from a Live record. It
 * also attaches or detaches renderer surfaces for local and remote users, and in onDestroy it
 * unregisters and leaves the channel. Both join methods set the profile, enable video and
 * configure the encoder before joining.
 */
package com.live.optube.features.live.agora.activities;

import android.os.Bundle;
import android.view.SurfaceView;

import com.live.optube.features.live.agora.Constants;
import com.live.optube.features.live.agora.rtc.EventHandler;
import com.live.optube.features.live.homelive.models.response.Live;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcBaseActivity extends AgoraBaseActivity implements EventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRtcEventHandler(this);
    }

    /**
     * The encoder uses the fifth VIDEO_DIMENSIONS entry at 15 fps, standard bitrate and fixed
     * portrait orientation; the mirror mode is looked up by the configured encode index, which
     * must be a valid index into VIDEO_MIRROR_MODES.
     */
    private void configVideo() {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                Constants.VIDEO_DIMENSIONS[4],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);

        configuration.mirrorMode = Constants.VIDEO_MIRROR_MODES[config().getMirrorEncodeIndex()];
        rtcEngine().setVideoEncoderConfiguration(configuration);
    }

    public void joinChannel() {
        // 1: live broadcasting profile
        rtcEngine().setChannelProfile(1);
        rtcEngine().enableVideo();
        configVideo();
        rtcEngine().joinChannel(config().getAccessToken(), config().getChannelName(), "", config().getUserId());
    }

    /**
     * Follows the same steps as joinChannel(), but takes the token, channel name and user id from
     * the Live record instead of config().
     */
    public void joinChannel(Live live) {
        rtcEngine().setChannelProfile(1);
        rtcEngine().enableVideo();
        configVideo();
        rtcEngine().joinChannel(live.getAgoraToken(), live.getChannelName(), "", live.getAgoraUserId());
    }

    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            // The local canvas passes uid 0 instead of the given uid; local and remote views read
            // separate mirror indices from config().
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0, Constants.VIDEO_MIRROR_MODES[config().getMirrorLocalIndex()]));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid, Constants.VIDEO_MIRROR_MODES[config().getMirrorRemoteIndex()]));
        }
        return surface;
    }

    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            // A canvas with a null view for the same uid detaches that remote user's video, while
            // local video is detached by passing null directly.
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRtcEventHandler(this);
        // Leaves the current channel.
        rtcEngine().leaveChannel();
    }

}

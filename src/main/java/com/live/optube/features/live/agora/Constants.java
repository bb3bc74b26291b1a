package com.live.optube.features.live.agora;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration.VideoDimensions;

/**
 * Fixed video settings of the live screens. The indices kept in EngineConfig select entries of
 * these arrays.
 */
public class Constants {

    /**
     * Beauty filter used whenever beautification is switched on: normal contrast (1) with moderate
     * lightening, smoothing and a little redness.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(1, 0.7f, 0.5f, 0.1f);

    /**
     * Encoder sizes from smallest to largest; the video dimension index (default 2) picks one.
     */
    public static final VideoDimensions[] VIDEO_DIMENSIONS = new VideoDimensions[]{
            new VideoDimensions(320, 240),
            new VideoDimensions(480, 360),
            new VideoDimensions(640, 360),
            new VideoDimensions(640, 480),
            new VideoDimensions(960, 540),
            new VideoDimensions(1280, 720)
    };

    /**
     * Agora's mirror modes: 0 lets the engine decide (local preview mirrored, the rest not),
     * 1 always mirrors, 2 never mirrors. The mirror indices (default 0) pick one.
     */
    public static final int[] VIDEO_MIRROR_MODES = new int[]{0, 1, 2};
}

// Stand-in for the video-editor SDK (not served by any registry): receives the frames a player wrapper has decoded.
package com.fenriro.sdk.playback.internal

import com.fenriro.sdk.ve.media.DecodeParams
import java.nio.ByteBuffer

interface PlayerVideoFrameListener {

    sealed class Frame {
        abstract val params: DecodeParams

        /**
         * A frame in an external (OES) texture.
         */
        class Rgb(val tex: Int, override val params: DecodeParams) : Frame()

        /**
         * A frame in three YUV plane textures, with the decoded bytes they were filled from.
         */
        class Yuv(val textures: IntArray, val data: ByteBuffer, override val params: DecodeParams) : Frame()
    }

    /**
     * [frame] is null when no frame could be made.
     */
    fun onVideoFrameReceived(frame: Frame?)
}

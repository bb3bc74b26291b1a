// Stand-in for the video-editor SDK (not served by any registry): a decoder of the video track of a
// media source, to a surface or to buffers (see DecoderOutputConfig). The FormatListener learns the
// track's time range and frame rate, supplies the draw settings, and hears of format changes and
// completed seeks.
package com.fenriro.sdk.ve.media

import android.util.Size
import com.fenriro.sdk.ve.data.VideoDrawParams

interface VideoDecoder : MediaDecoder {

    interface FormatListener {
        /**
         * [rangeUs] is the presentation time of the first and the last frame.
         */
        fun onMetaReceived(rangeUs: LongRange, fps: Int)

        fun requestDrawParams(): FormatDrawParams

        fun onVideoFormatLoaded(params: DecodeParams)

        fun onSeekPerformed(positionUs: Long)

        data class FormatDrawParams(val drawParams: VideoDrawParams, val drawSize: Size)
    }
}

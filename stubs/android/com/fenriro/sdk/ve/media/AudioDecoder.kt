// Stand-in for the video-editor SDK (not served by any registry): a decoder of the audio track of a
// media source into PCM. Frames go to a FrameListener together with the buffer index the listener
// hands back through releaseBuffer once it is done with the data.
package com.fenriro.sdk.ve.media

import android.media.AudioFormat
import com.fenriro.sdk.core.domain.Rational
import java.nio.ByteBuffer

interface AudioDecoder : MediaDecoder {

    /**
     * PCM layout: [format] is an AudioFormat.ENCODING_* value.
     */
    data class Format(val format: Int, val channelCount: Int, val sampleRate: Int) {
        companion object {
            @JvmField
            val DEFAULT = Format(AudioFormat.ENCODING_PCM_16BIT, 2, 44100)
        }
    }

    interface FormatListener {
        fun onAudioFormatLoaded(format: Format)
    }

    interface FrameListener {
        /**
         * [samples] frames (samples per channel) of PCM in [format] that start at
         * [presentationTimeSec] on the source.
         */
        fun onAudioBufferDecoded(
            format: Format,
            dataIndex: Int,
            data: ByteBuffer,
            presentationTimeSec: Rational,
            samples: Int
        )

        /**
         * How many output buffers the decoder has free.
         */
        fun onBufferQueueStatusUpdated(freeBuffers: Int)
    }
}

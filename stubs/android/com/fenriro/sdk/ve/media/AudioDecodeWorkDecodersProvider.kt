// Stand-in for the video-editor SDK (not served by any registry): which audio decoders an audio decode
// worker uses. DEFAULT decodes with the platform MediaCodec (AndroidMovieDecoder).
package com.fenriro.sdk.ve.media

import android.content.Context
import android.net.Uri

enum class AudioDecodeWorkDecodersProvider {
    DEFAULT;

    fun provide(
        context: Context,
        sourceUri: Uri,
        formatListener: AudioDecoder.FormatListener?,
        frameListener: AudioDecoder.FrameListener,
        outputFormat: AudioDecoder.Format,
        waitForNewBuffers: Boolean
    ): List<AudioDecoder> = listOf(
        AndroidMovieDecoder.getAudioDecoder(
            context,
            sourceUri,
            formatListener,
            frameListener,
            outputFormat,
            waitForNewBuffers
        )
    )
}

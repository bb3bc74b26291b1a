// Stand-in for the video-editor SDK (not served by any registry): creates the video decoder of a
// source for the given output.
package com.fenriro.sdk.ve.media

import android.content.Context
import android.net.Uri

interface VideoDecoderFactory {
    fun getVideoDecoder(
        context: Context,
        sourceUri: Uri,
        outputConfig: DecoderOutputConfig,
        formatListener: VideoDecoder.FormatListener
    ): VideoDecoder
}

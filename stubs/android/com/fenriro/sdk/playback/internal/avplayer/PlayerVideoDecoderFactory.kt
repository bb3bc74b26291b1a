// Stand-in for the video-editor SDK (not served by any registry): the video decoders of the SDK's own player: Android's MediaCodec decoder.
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import android.net.Uri
import com.fenriro.sdk.ve.media.AndroidMovieDecoder
import com.fenriro.sdk.ve.media.DecoderOutputConfig
import com.fenriro.sdk.ve.media.VideoDecoder
import com.fenriro.sdk.ve.media.VideoDecoderFactory

internal object PlayerVideoDecoderFactory : VideoDecoderFactory {
    override fun getVideoDecoder(
        context: Context,
        sourceUri: Uri,
        outputConfig: DecoderOutputConfig,
        formatListener: VideoDecoder.FormatListener
    ): VideoDecoder = AndroidMovieDecoder.getVideoDecoder(context, sourceUri, outputConfig, formatListener)
}

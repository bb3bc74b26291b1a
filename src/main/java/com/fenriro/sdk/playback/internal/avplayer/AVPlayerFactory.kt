/*
 * Creates AVPlayerWrapper instances from the given Context and PlayerVideoDecoderFactory, acting
 * as the PlayerWrapperFactory for this player.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import com.fenriro.sdk.playback.internal.PlayerWrapperFactory

internal class AVPlayerFactory(
    private val context: Context
): PlayerWrapperFactory {
    override fun providePlayerWrapper(): AVPlayerWrapper {
        return AVPlayerWrapper(context, PlayerVideoDecoderFactory)
    }
}

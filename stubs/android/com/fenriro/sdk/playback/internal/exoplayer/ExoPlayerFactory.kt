// Stand-in for the video-editor SDK (not served by any registry): makes the ExoPlayer engine of a new player.
package com.fenriro.sdk.playback.internal.exoplayer

import android.content.Context
import com.fenriro.sdk.playback.internal.PlayerWrapper
import com.fenriro.sdk.playback.internal.PlayerWrapperFactory

internal data class ExoPlayerFactory(
    val context: Context,
    val exoPlayerProvider: () -> PlayerWrapper
) : PlayerWrapperFactory {
    override fun providePlayerWrapper(): PlayerWrapper = exoPlayerProvider()
}

/*
 * Declares three playback callbacks. Only onPrePlay receives the SimpleExoPlayer instance.
 */
package com.live.optube.widget

import com.google.android.exoplayer2.SimpleExoPlayer

interface VideoPlayerEventListener {
    fun onPrePlay(player: SimpleExoPlayer)
    fun onPlay()
    fun onPlayCanceled()
}

// Stand-in for the video-editor SDK (not served by any registry): the player the music track editor
// previews a track with. It plays the set source, optionally only a part of it, repeating on request,
// and reports its position to one listener.
package com.fenriro.android.sdk.ve.timeline.music

import android.content.Context
import android.net.Uri

interface EditMusicPlayer {
    val isPlaying: Boolean

    fun setSource(context: Context, uri: Uri, durationMs: Long)

    fun prepare()

    fun repeat(repeat: Boolean)

    /**
     * Limits playback to [startMs]..[endMs] of the source.
     */
    fun setPlayRange(startMs: Long, endMs: Long)

    fun seekTo(positionMs: Long)

    fun start()

    fun pause()

    fun release()

    fun setVolume(volume: Float)

    fun requestCurrentPositionUpdates(listener: (Long) -> Unit)

    fun removeCurrentPositionUpdates()
}

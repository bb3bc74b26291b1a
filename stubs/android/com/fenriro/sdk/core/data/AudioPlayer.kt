// Stand-in for the video-editor SDK (not served by any registry): plays the music track picked for
// the camera or the trimmer.
package com.fenriro.sdk.core.data

import android.net.Uri

interface AudioPlayer {
    val isPlaying: Boolean

    fun prepareTrack(uri: Uri)

    fun play(repeat: Boolean, fromMs: Long)

    fun pause()

    fun repeat(flag: Boolean)

    fun seekTo(positionMs: Long)

    fun setSpeed(speed: Float)

    fun hasTrack(): Boolean

    fun reset(stop: Boolean)

    fun release()

    fun setPositionUpdateListener(listener: (Long) -> Unit)

    fun removePositionUpdateListener()
}

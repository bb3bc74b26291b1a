// Stand-in for the video-editor SDK (not served by any registry): what VideoPlayerThread needs of a player engine (ExoPlayer or the SDK's own decoders).
package com.fenriro.sdk.playback.internal

import android.util.Size
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.music.MusicEffect

interface PlayerWrapper {

    interface Listener {
        fun onError(e: PlaybackError)
        fun onStateChanged(state: PlayerState)
    }

    fun init(listener: PlayerVideoFrameListener)

    fun setListener(listener: Listener)

    fun putVideoRanges(videoRanges: List<VideoRecordRange>, seekPosition: TimeBundle?)

    fun setMusicEffects(effects: List<MusicEffect>)

    fun setVideoVolume(volumeVideo: Float)

    fun setSpeed(speedValue: Float)

    fun getCurrentTimeBundle(): TimeBundle?

    fun getCurrentVideoRecordRange(): VideoRecordRange?

    /**
     * The drawn position, on every draw. An engine that follows the position itself (the SDK's own
     * player, through its sync) ignores it.
     */
    fun updatePlayerPosition(posInWindow: Int, totalPos: Int) {}

    fun play(isRepeat: Boolean)

    fun pause()

    fun rewind()

    fun seekTo(timeBundle: TimeBundle)

    fun isPlaying(): Boolean

    fun isEnded(): Boolean

    /**
     * [onReleased] runs once the engine has let go of its resources.
     */
    fun release(onReleased: () -> Unit)

    fun setDrawSize(size: Size)
}

// Stand-in for the video-editor SDK (not served by any registry): the players VideoPlayerProvider pools.
// There is no decoder or GL surface here (the SDK's player thread needs its native library), so a player
// keeps what it is given, reports its play state and seek position to its callback, and draws nothing.
package com.fenriro.sdk.playback.internal

import android.util.Size
import android.view.SurfaceHolder
import com.fenriro.sdk.playback.PlayerScaleType
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.playback.VideoPlayer
import com.fenriro.sdk.playback.VideoPlayerFactory
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.TypedTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect

internal object PlainVideoPlayerFactory : VideoPlayerFactory {
    override fun provideVideoPlayer(): VideoPlayer = PlainVideoPlayer()
}

private class PlainVideoPlayer : VideoPlayer {

    private var callback: VideoPlayer.Callback? = null

    override var isPlaying = false
        private set

    override var isPrepared = false
        private set

    override fun setCallback(callback: VideoPlayer.Callback?) {
        this.callback = callback
    }

    override fun play(isRepeat: Boolean) {
        isPlaying = true
        callback?.onPlayStateChanged(PlayerState.PLAYING)
    }

    override fun pause() {
        isPlaying = false
        callback?.onPlayStateChanged(PlayerState.IDLE)
    }

    override fun release(wait: Boolean) {
        pause()
        isPrepared = false
    }

    override fun prepare(size: Size): Boolean {
        isPrepared = true
        return true
    }

    override fun seekTo(positionMs: Int) {
        callback?.onVideoPositionChanged(positionMs)
    }

    override fun setVolume(volume: Float) {}
    override fun setSurfaceHolder(surfaceHolder: SurfaceHolder) {}
    override fun clearSurfaceHolder(surfaceHolder: SurfaceHolder) {}
    override fun setMaskEffectsListener(listener: VideoPlayer.MaskEffectsListener?) {}
    override fun takeScreenshot() {}
    override fun setScaleType(scaleType: PlayerScaleType) {}
    override fun setVideoSize(size: Size) {}
    override fun enableSpeedEffects(enable: Boolean) {}
    override fun enableObjectEffects(enable: Boolean) {}
    override fun setEffects(effects: List<TypedTimedEffect<*>>) {}
    override fun setMusicEffects(effects: List<MusicEffect>) {}
    override fun setVideoRanges(videoRanges: List<VideoRecordRange>, seekTotalPositionMs: Int) {}
}

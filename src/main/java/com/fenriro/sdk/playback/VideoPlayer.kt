package com.fenriro.sdk.playback

import android.graphics.Bitmap
import android.util.Size
import android.view.SurfaceHolder
import com.fenriro.sdk.core.gl.GlViewport
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.TypedTimedEffect
import com.fenriro.sdk.ve.effects.music.MusicEffect

/**
 * Interface for working with video player
 */
interface VideoPlayer {

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs. VideoPlayerProvider.releaseInstance sets the callback to null, so a pooled player
     * never reports to its previous user.
     */
    interface Callback {
        /**
         * Reports about the current position.
         * @param positionMs - position in milliseconds.
         */
        fun onVideoPositionChanged(positionMs: Int) {}

        /**
         * Reports about the current state of video player
         */
        fun onPlayStateChanged(state: PlayerState) {}

        /**
         * Reports about player error
         */
        fun onVideoPlaybackError(error: PlaybackError) {}

        /**
         * Reports about viewport of initial video, raw - video without overlay effects
         */
        fun onViewportChanged(viewport: GlViewport) {}

        /**
         * Reports taken screenshot bitmap
         */
        fun onScreenshotTaken(bmp: Bitmap) {}
    }


    /**
     * Both methods default to no-ops. Each event carries the effect path, so a listener can match
     * a start with its done for the same effect. This listener is also cleared to null when the
     * player goes back to the pool.
     */
    interface MaskEffectsListener {
        /**
         * Called when video effect starts activation
         */
        fun onEffectInitialActivationStart(path: String) {}

        /**
         * Called when video effects activation done
         */
        fun onEffectInitialActivationDone(path: String) {}
    }

    /**
     * Set player's callback
     */
    fun setCallback(callback: Callback?)

    /**
     * The pool resets effects, position, callback and mask listener on release, but not volume. A
     * reused player therefore keeps the volume its last user set, and likewise its scale type,
     * music effects and video ranges.
     */
    fun setVolume(volume: Float)

    /**
     * Play current Video
     * @param isRepeat - Boolean, if it should repeat
     */
    fun play(isRepeat: Boolean)

    /**
     * Pause current video
     */
    fun pause()

    /**
     * If there is a video playing
     * @return - Boolean that represents video playback state
     */
    val isPlaying: Boolean

    /**
     * @return `true` if player state is prepared
     */
    val isPrepared: Boolean

    /**
     * Releases all related resources.
     * If {@code wait} is {@code true}, will block until playback is finished and resources are
     * released. Otherwise resources will be released as soon as possible, interrupted if necessary.
     */
    @Throws(InterruptedException::class)
    fun release(wait: Boolean = false)

    /**
     * Sets player SurfaceHolder
     */
    fun setSurfaceHolder(surfaceHolder: SurfaceHolder)

    /**
     * Clear player SurfaceHolder
     */
    fun clearSurfaceHolder(surfaceHolder: SurfaceHolder)

    /**
     * Prepare player for playback
     *
     * @param size size of the video frame in pixels.
     *
     * @return {@code true} if player is prepared - this is when media data is ready to be read,
     * {@code false} otherwise
     */
    fun prepare(size: Size): Boolean

    /**
     * Seek to position for media in player
     * @param positionMs - Int, position in milliseconds
     */
    fun seekTo(positionMs: Int)

    /**
     * Set listener for effect callbacks
     */
    fun setMaskEffectsListener(listener: MaskEffectsListener?)

    /**
     * Method for making screenshot
     */
    fun takeScreenshot()

    /**
     * Set Player scale type
     */
    fun setScaleType(scaleType: PlayerScaleType)

    /**
     * Set new video size
     */
    fun setVideoSize(size: Size)

    /**
     * By changing this value, the user is able to enable/disable speed effects
     * */
    fun enableSpeedEffects(enable: Boolean)

    /**
     * By changing this value, the user is able to enable/disable object effects
     * */
    fun enableObjectEffects(enable: Boolean)

    /**
     * Set effects for playing
     */
    fun setEffects(effects: List<TypedTimedEffect<*>>)

    /**
     * Set music effects for playing.
     */
    fun setMusicEffects(effects: List<MusicEffect>)

    /**
     * Setup video ranges for video player.
     *
     * @param videoRanges - list of video segments
     * @param seekTotalPositionMs - position in milliseconds which reflects total music track position.
     *                              Pass -1 if you can not obtain it. Make sure you use correct musicEffect
     *                              which is represent the video. For example:
     *                              - you shot video with fast motion two times in specific parts of the video
     *                              - you apply mask, multiple slow/fast filters, fast motion video
     *                              - you apply sound effect
     *                              - now you can play, seek, pause the playback. pass the total music track position.
     *                              If you skip this value - possible playback issues will be.
     *
     */
    fun setVideoRanges(
        videoRanges: List<VideoRecordRange>,
        seekTotalPositionMs: Int = -1
    )
}

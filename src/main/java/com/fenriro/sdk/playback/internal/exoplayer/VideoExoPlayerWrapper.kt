/*
 * Plays an ordered list of clipped video ranges through a single ExoPlayer into an external GL
 * texture, and keeps a music choreographer in step with it. init builds the texture,
 * SurfaceTexture, Surface and player, and putVideoRanges then joins the ranges into one media
 * source and attaches the frame callback. Each new frame updates the texture and is passed to the
 * frame listener together with decode parameters, which are cached per media id. Play, pause, seek
 * and rewind act on the player and the music together. A position across the whole sequence is the
 * summed durations of the earlier ranges plus the position inside the current one.
 */
package com.fenriro.sdk.playback.internal.exoplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import android.util.Size
import android.view.Surface
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.playback.internal.PlayerVideoFrameListener
import com.fenriro.sdk.playback.internal.PlayerWrapper
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.domain.calculateDuration
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.ext.getMediaFormat
import com.fenriro.sdk.ve.media.DecodeParams
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.video.VideoSize

class VideoExoPlayerWrapper(
    private val context: Context,
    private val durationHelper: DurationHelper
) : PlayerWrapper {

    companion object {
        private const val TAG = "VideoExoPlayerWrapper"
        /**
         * Minimum and maximum buffer durations, in milliseconds, given to the load control.
         */
        private const val MIN_BUFFER_PLAYER_DURATION_MS = 5_000
        private const val MAX_BUFFER_PLAYER_DURATION_MS = 10_000
    }

    private var tex = 0
    private var isVideoPlaying = false
    private var videoPlayer: ExoPlayer? = null
    private var musicPlayer: MusicEffectChoreographer? = null
    private var surfaceTexture: SurfaceTexture? = null

    private val videoRanges = mutableListOf<VideoRecordRange>()
    private val musicEffects = mutableListOf<MusicEffect>()
    private var videoSurface: Surface? = null
    private var playerFrameListener: PlayerVideoFrameListener? = null
    private var listener: PlayerWrapper.Listener? = null
    private var videoVolume = 0f
    private var currentWindow = C.INDEX_UNSET
    /**
     * Allows a single automatic prepare after a playback error; it is set back to true once the
     * player reaches READY.
     */
    private var retryOnError = true
    /**
     * Buffer size for the SurfaceTexture until setDrawSize replaces it.
     */
    private var drawSize = Size(720, 1280)

    /**
     * Keyed by media id, so ranges that share a media id share one DecodeParams, which is updated
     * in place rather than rebuilt.
     */
    private val decodeParamsMap = mutableMapOf<ParcelUuid, DecodeParams>()

    /**
     * Runs on the looper of the thread that called putVideoRanges. updateTexImage must run on the
     * thread that holds the GL context owning the texture.
     */
    private val onSurfaceFrameAvailable = SurfaceTexture.OnFrameAvailableListener { surfaceTexture ->
        surfaceTexture.updateTexImage()
        // getDecodeParams throws when there is no current range or no readable media format. Both
        // are RuntimeExceptions, so in those cases the listener receives null instead of a frame.
        val frame = try {
            PlayerVideoFrameListener.Frame.Rgb(
                tex = tex,
                params = getDecodeParams()
            )
        } catch (e: RuntimeException) {
            Log.e(TAG, "Error while frame creation: ${e.message}")
            null
        }
        playerFrameListener?.onVideoFrameReceived(frame)
    }

    private fun createLoadControl(): DefaultLoadControl {
        val builder = DefaultLoadControl.Builder().apply {
            setBufferDurationsMs(
                MIN_BUFFER_PLAYER_DURATION_MS,
                MAX_BUFFER_PLAYER_DURATION_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
        }
        return builder.build()
    }

    /**
     * Built once and shared by every player that init creates; NONE gives no synchronization.
     */
    private val loadControl by lazy(LazyThreadSafetyMode.NONE) { createLoadControl() }

    /**
     * init can be called again. It releases the previous player, SurfaceTexture, Surface and
     * texture before building new ones, so the frame listener has to be attached again through
     * putVideoRanges.
     */
    override fun init(listener: PlayerVideoFrameListener) {
        playerFrameListener = listener
        videoPlayer?.release()
        surfaceTexture?.release()
        videoSurface?.release()
        BnBGLUtils.deleteTextures(tex)
        tex = BnBGLUtils.createExternalTextureObject()
        surfaceTexture = SurfaceTexture(tex).apply {
            setDefaultBufferSize(drawSize.width, drawSize.height)
        }
        videoSurface = Surface(surfaceTexture)
        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setEnableDecoderFallback(true)
        videoPlayer = ExoPlayer
            .Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()

        // The player is prepared with no media yet; putVideoRanges supplies the source later.
        // Volume and playWhenReady are restored from the stored fields, so a re-init keeps the
        // earlier volume and play state.
        videoPlayer?.apply {
            prepare()
            repeatMode = Player.REPEAT_MODE_ALL
            setVideoSurface(videoSurface)
            volume = videoVolume
            addListener(playerListener)
            playWhenReady = isVideoPlaying
            seekTo(0)
        }
    }

    override fun setListener(listener: PlayerWrapper.Listener) {
        this.listener = listener
    }

    override fun putVideoRanges(videoRanges: List<VideoRecordRange>, seekPosition: TimeBundle?) {
        durationHelper.setVideoRanges(videoRanges)
        // Requires the calling thread to have a Looper, or requireNotNull throws. Frames are
        // delivered on that looper.
        surfaceTexture?.setOnFrameAvailableListener(onSurfaceFrameAvailable, Handler(requireNotNull(Looper.myLooper())))

        this.videoRanges.clear()
        this.videoRanges += videoRanges

        videoPlayer?.let {
            // Passed as resetPosition. The ranges were already replaced above, so the summed
            // position uses the new list. Example: ranges of 3000 and 2000 ms give a total of
            // 5000; item 1 at 2500 gives 3000 + 2500 = 5500, which is at least 5000, so playback
            // restarts at the beginning.
            val atEndOfVideo = getCurrentPlayerPosition() >= videoRanges.calculateDuration()
            it.setMediaSource(prepareMediaSource((videoRanges)), atEndOfVideo)
            if (it.playbackState == Player.STATE_IDLE) it.prepare()
            it.playWhenReady = isVideoPlaying
        }

        // Music is resynced only while the video is actually playing.
        musicPlayer?.let {
            if (videoPlayer?.isPlaying == true) {
                musicPlayer?.videoHasStarted(getCurrentPlayerPosition())
            }
        }

        // The seek runs after the new source is set, so the TimeBundle's window refers to the new
        // ranges.
        seekPosition?.let { seekTo(it) }
    }

    override fun setMusicEffects(effects: List<MusicEffect>) {
        musicEffects.clear()
        musicEffects += effects
        // An existing choreographer is reconfigured. When none exists yet, one is created and
        // given the effects.
        musicPlayer?.setupWithMusicEffectList(musicEffects) ?: run {
            musicPlayer = MusicEffectChoreographer(context).apply { setupWithMusicEffectList(musicEffects) }
        }

        if (musicEffects.isNotEmpty() && isVideoPlaying) {
            musicPlayer?.videoHasStarted(getCurrentPlayerPosition())
        }
    }

    override fun setVideoVolume(volumeVideo: Float) {
        // Clamped to 0..1, so 1.5 becomes 1.0. The value is stored so that init can apply it to a
        // new player.
        val newVolume = volumeVideo.coerceIn(0f, 1f)
        videoPlayer?.volume = newVolume
        videoVolume = newVolume
    }

    override fun setSpeed(speedValue: Float) {
        // Speed is not stored, so a player built by a later init starts without it.
        videoPlayer?.playbackParameters = PlaybackParameters(speedValue)
    }

    override fun getCurrentTimeBundle(): TimeBundle? {
        videoPlayer?.let { player ->
            val range = videoRanges.getOrNull(player.currentMediaItemIndex)
            // The time is capped at the current range's playToMs. Example: a position of 4200 with
            // playToMs 4000 gives 4000. When no range exists for the index, the cap is 0.
            return TimeBundle(player.currentMediaItemIndex, minOf(player.currentPosition, range?.playToMs ?: 0L).toInt())
        }
        return null
    }

    override fun getCurrentVideoRecordRange(): VideoRecordRange? = videoPlayer?.run {
        videoRanges.getOrNull(currentMediaItemIndex)
    }

    override fun updatePlayerPosition(posInWindow: Int, totalPos: Int) {
        // Only posInWindow reaches the music; totalPos is not used here.
        musicPlayer?.updatePlayerPosition(posInWindow)
        currentWindow = videoPlayer?.currentMediaItemIndex ?: 0
    }

    override fun play(isRepeat: Boolean) {
        videoPlayer?.let {
            // With repeat on, the whole concatenation loops. Music starts at the summed position
            // across ranges.
            it.repeatMode = if (isRepeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            it.playWhenReady = true
            isVideoPlaying = true
            musicPlayer?.videoHasStarted(getCurrentPlayerPosition())
        }
    }

    override fun pause() {
        videoPlayer?.let {
            it.playWhenReady = false
            isVideoPlaying = false
        }
        // Music is stopped even when there is no player.
        musicPlayer?.videoHasStopped()
    }

    override fun rewind() {
        // Seeks to the start of the first item.
        videoPlayer?.seekTo(0, 0)
        musicPlayer?.restart()
    }

    override fun seekTo(timeBundle: TimeBundle) {
        videoPlayer?.seekTo(timeBundle.window, timeBundle.time.toLong())
        // The player takes the window index and the time within it, while the music takes the
        // total position computed by durationHelper.
        musicPlayer?.seekTo(durationHelper.getPositionMsFromTimeBundle(timeBundle))
    }

    override fun isPlaying(): Boolean = videoPlayer?.isPlaying == true

    override fun isEnded(): Boolean {
        val position = getCurrentTimeBundle()
        return position?.let {
            // Returns false when there is no player.
            durationHelper.getTotalPositionFromWindowPosition(it.window, it.time) >= durationHelper.totalDuration
        } ?: false
    }


    override fun release(onReleased: () -> Unit) {
        videoPlayer?.release()
        // The choreographer is kept but given an empty effect list. onReleased is called
        // synchronously once every resource has been released.
        setMusicEffects(emptyList())
        videoPlayer = null
        BnBGLUtils.deleteTextures(tex)
        tex = 0
        surfaceTexture?.release()
        surfaceTexture = null
        videoSurface?.release()
        videoSurface = null
        onReleased()
    }

    override fun setDrawSize(size: Size) {
        drawSize = size
        surfaceTexture?.setDefaultBufferSize(size.width, drawSize.height)
        // Updates the cached parameters of the current range to the new size.
        calculateDecodeParams()
    }

    private fun getDecodeParams(): DecodeParams {
        // Throws when there is no current range. getValue throws when calculateDecodeParams could
        // not read a media format; onSurfaceFrameAvailable catches both cases.
        val currentVideoRecordRange = requireNotNull(getCurrentVideoRecordRange())
        calculateDecodeParams()
        return decodeParamsMap.getValue(currentVideoRecordRange.mediaId)
    }

    private fun prepareMediaSource(videoRanges: List<VideoRecordRange>): MediaSource {
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
        // An atomic concatenation is treated as a single item for repeat, so REPEAT_MODE_ALL
        // replays the whole sequence.
        val concatenatingMediaSource = ConcatenatingMediaSource(true)

        // Items are added in list order, so each player item index matches its index in
        // videoRanges, which getCurrentVideoRecordRange and the position math rely on.
        videoRanges.forEach { range ->
            val clippedMedia = MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(range.playFromMs)
                .setEndPositionMs(range.playToMs)
                .build()

            val videoMediaItem = MediaItem.Builder()
                .setUri(range.sourceUri)
                .setClippingConfiguration(clippedMedia)
                .build()

            val videoMediaSource = mediaSourceFactory.createMediaSource(videoMediaItem)
            concatenatingMediaSource.addMediaSource(videoMediaSource)
        }

        return concatenatingMediaSource
    }

    private fun getCurrentPlayerPosition(): Long {
        return videoPlayer?.let { player ->
            val currentDuration = videoRanges.take(player.currentMediaItemIndex).calculateDuration()
            currentDuration + player.currentPosition
        } ?: 0
    }

    private val playerListener = object : Player.Listener {

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // An automatic transition to item 0 means the loop wrapped around, so the music
            // restarts to match.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && newPosition.mediaItemIndex == 0) {
                musicPlayer?.restart()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                retryOnError = true
            }
            if (playbackState == Player.STATE_ENDED) {
                musicPlayer?.videoHasStopped()
            }

            // READY is reported as PLAYING even while paused, and BUFFERING falls through to
            // LOADING.
            val playerState = when (playbackState) {
                Player.STATE_IDLE -> PlayerState.IDLE
                Player.STATE_ENDED -> PlayerState.FINISHED
                Player.STATE_READY -> PlayerState.PLAYING
                else -> PlayerState.LOADING
            }

            listener?.onStateChanged(playerState)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Every error is reported to the listener, including those after which no retry is
            // made.
            listener?.onError(error.mapToPlaybackError())
            // After an error the player is idle. prepare retries with the same source, once until
            // the player becomes ready again.
            if (retryOnError) {
                retryOnError = false
                videoPlayer?.prepare()
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {}
    }

    /**
     * Existing parameters are updated in place with the current draw size, draw params and
     * rotation. Otherwise new parameters are created from the source's media format. If no format
     * can be read, nothing is stored and getDecodeParams will throw.
     */
    private fun calculateDecodeParams() {
        val currentVideoRecordRange = getCurrentVideoRecordRange() ?: return
        decodeParamsMap[currentVideoRecordRange.mediaId]?.let { params ->
            params.setDrawSize(drawSize)
            params.setDrawParams(currentVideoRecordRange.drawParams)
            params.applyExternalRotate(currentVideoRecordRange.rotation.angle)
        } ?: currentVideoRecordRange.sourceUri.getMediaFormat(context)?.let {
            decodeParamsMap[currentVideoRecordRange.mediaId] = DecodeParams(it, currentVideoRecordRange.drawParams, drawSize).apply {
                applyExternalRotate(currentVideoRecordRange.rotation.angle)
            }
        }
    }
}

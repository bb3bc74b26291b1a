/*
 * Plays a list of video ranges with music by pairing a video player and a separate audio player,
 * both tied to one audio-to-video sync. Speed, volume, draw size and the playing flag live in
 * fields, so they apply before init and carry over when the video player is rebuilt. Each range's
 * own audio becomes an audio source on the shared timeline and is merged with the music effect
 * sources for the audio player.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.content.Context
import android.util.Size
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.playback.PlaybackError
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.playback.internal.PlayerVideoFrameListener
import com.fenriro.sdk.playback.internal.PlayerWrapper
import com.fenriro.sdk.playback.internal.avplayer.AVPlayerMusic.AudioSource
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.processing.AudioStartPositionExtractor
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

internal class AVPlayerWrapper(
    private val context: Context,
    private val videoDecoderFactory: VideoDecoderFactory,
) : PlayerWrapper {

    /**
     * State changes are cached for isEnded and then forwarded, and a timeline restart re-seeks the
     * music so the audio follows the looping video.
     */
    private val syncListener = object : AVPlayerSync.Listener {

        override fun onPositionChanged(window: Int, positionInWindowMs: Int) {

        }

        override fun onPlayerStateChanged(state: PlayerState) {
            currentPlayerState = state
            listener?.onStateChanged(state)
        }

        override fun onRestarted() {
            musicPlayer.seekTo()
        }
    }

    /**
     * Must be initialized before musicPlayer, which takes it as a constructor argument.
     */
    private val sync: AVPlayerAudioToVideoSync = AVPlayerAudioToVideoSync(syncListener)
    private val musicPlayer: AVPlayerMusic = AVPlayerMusic(context, sync)

    private var listener: PlayerWrapper.Listener? = null
    private var videoPlayer: AVPlayerVideo? = null

    private var currentPlayerState: PlayerState = PlayerState.IDLE

    private var videoRanges = emptyList<VideoRecordRange>()
    private var videoAudios = emptyList<AudioSource>()
    private var musicEffects = emptyList<AudioSource>()
    private var isMediaPlaying = false

    private var videoVolume: Float = 1f
    private var speed: Float = 1f
    private var drawSize = Size(720, 1280)

    /**
     * May be called again: the old video player is released and a new one gets the stored speed,
     * draw size and playing flag, but no ranges are applied here.
     */
    override fun init(listener: PlayerVideoFrameListener) {
        videoPlayer?.release()
        videoPlayer = AVPlayerVideo(context, listener, drawSize, videoDecoderFactory, sync).apply {
            repeat = true
            speed = this@AVPlayerWrapper.speed
            this.listener = object : AVPlayerVideo.Listener {
                override fun onError(error: PlaybackError) {
                    this@AVPlayerWrapper.listener?.onError(error)
                }
            }
            isPlaying = isMediaPlaying
        }
    }

    override fun setListener(listener: PlayerWrapper.Listener) {
        this.listener = listener
    }

    override fun setDrawSize(size: Size) {
        drawSize = size
        videoPlayer?.drawSize = size
    }

    /**
     * The sync and the video audio list always take the new ranges. The video player is re-pointed
     * only when it reports the ranges differ, and before init only the stored fields change.
     */
    override fun putVideoRanges(videoRanges: List<VideoRecordRange>, seekPosition: TimeBundle?) {
        this.videoRanges = videoRanges
        sync.setVideoRanges(videoRanges)

        videoAudios = getVideoAudioSources(context, videoRanges)

        videoPlayer?.let {
            if (it.shouldSetRanges(videoRanges)) {
                sync.resetVideo()

                updateMusicPlayerSources()
                musicPlayer.seekTo()

                // The seek time is relative to its range, so playFromMs is added. For example,
                // window 1 with playFromMs 2000 and time 500 seeks to 2500. A window with no range
                // adds 0.
                val seekPos = seekPosition?.let{
                    val playFromMs = videoRanges.getOrNull(it.window)?.playFromMs ?: 0L
                    seekPosition.copy(time = seekPosition.time + playFromMs.toInt())
                }
                it.setVideoRanges(videoRanges, seekPos)
            }
        }

        videoPlayer?.isPlaying = isMediaPlaying
        musicPlayer.setPlaying(isMediaPlaying)
    }

    override fun setMusicEffects(effects: List<MusicEffect>) {
        musicEffects = effects.map { AudioSource.createFrom(it) }
        updateMusicPlayerSources()
    }

    override fun setVideoVolume(volumeVideo: Float) {
        if (videoVolume == volumeVideo) {
            return
        }
        videoVolume = volumeVideo

        // Existing sources take the new volume without re-reading the files, while sources built
        // later read videoVolume directly.
        videoAudios = videoAudios.map { it.copy(volume = videoVolume) }
        updateMusicPlayerSources()
    }

    override fun setSpeed(speedValue: Float) {
        if (speed == speedValue) {
            return
        }

        speed = speedValue
        videoPlayer?.speed = speedValue
        musicPlayer.setSpeed(speedValue)
    }

    override fun isPlaying(): Boolean {
        return isMediaPlaying
    }

    override fun isEnded(): Boolean {
        return currentPlayerState === PlayerState.FINISHED
    }

    override fun getCurrentTimeBundle(): TimeBundle {
        return TimeBundle(sync.currentWindow, sync.currentPositionMs)
    }

    override fun getCurrentVideoRecordRange(): VideoRecordRange? {
        return videoRanges.getOrNull(sync.currentWindow)
    }

    override fun play(isRepeat: Boolean) {
        isMediaPlaying = true

        videoPlayer?.repeat = isRepeat
        musicPlayer.setPlaying(isMediaPlaying)
        videoPlayer?.isPlaying = isMediaPlaying
    }

    override fun pause() {
        isMediaPlaying = false

        videoPlayer?.isPlaying = isMediaPlaying
        musicPlayer.setPlaying(isMediaPlaying)
    }

    override fun rewind() {
        sync.resetVideo()
        musicPlayer.seekTo()
        videoPlayer?.seekTo(0, 0)
    }

    override fun seekTo(timeBundle: TimeBundle) {
        sync.resetVideo()
        musicPlayer.seekTo()
        // The time is relative to its range, so playFromMs is added. The window must index an
        // existing range.
        videoPlayer?.seekTo(timeBundle.window, timeBundle.time + videoRanges[timeBundle.window].playFromMs)
    }

    override fun release(onReleased: () -> Unit) {
        // Pausing comes first. onReleased runs at once if there is no video player; otherwise the
        // video player receives it.
        pause()
        musicPlayer.release()
        videoPlayer?.apply {
            release(onReleased)
            videoPlayer = null
        } ?: onReleased()
    }

    private fun updateMusicPlayerSources() {
        musicPlayer.audios = videoAudios + musicEffects
    }

    /**
     * Places one audio source per range on the output timeline, with lastTo holding where the
     * current range starts. For example, with a first range playing 3000 ms and a second with
     * playFromMs 1000 whose audio track starts at 1500 ms, audioPosMs is 1500, startOffset is 500
     * and the timeline start is 3500.
     */
    private fun getVideoAudioSources(context: Context, videos: List<VideoRecordRange>): List<AudioSource> {
        val durationExtractor = DurationExtractor(false)

        var lastTo = 0L
        return videos.mapNotNull {
            try {
                val startPosUs = AudioStartPositionExtractor.extractStartPositionMicroSec(context, it.sourceUri)
                // Microseconds are rounded up to whole ms (1499200 becomes 1500) and never go
                // below playFromMs.
                val audioPosMs = max(it.playFromMs, ceil(startPosUs / 1000.0).toLong())

                val startOffset = audioPosMs - it.playFromMs
                // Capped by both the range end and the file duration remaining after the audio start.
                val duration = min(it.playToMs - audioPosMs, durationExtractor.extractDurationMilliSec(context, it.sourceUri) - audioPosMs)

                AudioSource(it.mediaId, it.sourceUri, audioPosMs, duration, lastTo + startOffset, videoVolume, true)
            } catch (e: Throwable) {
                null
            } finally {
                lastTo += it.providePlaybackDurationMs()
            }
        }
    }
}

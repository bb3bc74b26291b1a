/*
 * Keeps music audio and video aligned by letting whichever side runs ahead block on one shared
 * lock and condition until the other catches up. The video thread reports each drawn frame as a
 * total timeline position in milliseconds, and the audio thread reports each frame's timestamp the
 * same way. Each report stores its position and wakes all waiters. It then waits while it leads
 * the other side by more than MAX_LATENCY_MS, until that lead falls to MIN_LATENCY_MS or below.
 * State changes, cancels and resets also wake waiters.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.playback.PlayerState
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.ext.DurationHelper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Max allowed latency in milliseconds between audio and video
 */
internal const val MAX_LATENCY_MS = 70L

/**
 * Min allowed latency in milliseconds between audio and video.
 * Used in wait conditions in [AVPlayerAudioToVideoSync].
 */
internal const val MIN_LATENCY_MS = 16L

/**
 * Multiplying a time in seconds by this gives milliseconds; for example, 3/2 s becomes 1500 ms.
 */
internal val ONE_SEC_MS_Q = Rational(1000L, 1L)

internal class AVPlayerAudioToVideoSync(
    private val listener: AVPlayerSync.Listener
) : AVPlayerSync, AVVideoPlayerSync, AVMusicPlayerSync {

    override var currentWindow = 0
    override var currentPositionMs = 0

    @Volatile
    private var isAudioSyncCanceled: Boolean = false

    @Volatile
    private var isAudioTimestampSyncCanceled: Boolean = false

    @Volatile
    override var playerState = PlayerState.IDLE
        set(value) {
            // A repeated value returns here, so listeners are not told twice; any real change
            // wakes a video thread waiting while PLAYING so it can recheck and leave.
            if (field == value) return
            field = value
            positionUpdateLock.withLock { positionUpdateCondition.signalAll() }
            listener.onPlayerStateChanged(value)
        }
    override var videoState: PlayerState
        get() = playerState
        set(value) { playerState = value }

    private val positionUpdateLock = ReentrantLock()
    private val positionUpdateCondition = positionUpdateLock.newCondition()

    // Int.MIN_VALUE marks "no position yet". While audio is unknown, a playing video that has
    // reported a position leads by far more than MAX_LATENCY_MS and so waits for audio's first
    // frame; the reverse holds for audio.
    @Volatile
    private var totalVideoPosMs = Int.MIN_VALUE.toLong()

    @Volatile
    private var totalAudioPosMs = Int.MIN_VALUE.toLong()

    private var videoRanges = listOf<VideoRecordRange>()
    private val durationHelper = DurationHelper()

    override fun onRestarted() {
        listener.onRestarted()
    }

    override fun setVideoRanges(videoRanges: List<VideoRecordRange>) {
        this.videoRanges = videoRanges
        durationHelper.setVideoRanges(videoRanges)
    }

    // Returns the current monotonic time when the frame is more than MAX_LATENCY_MS late; for
    // example, now 1,100,000 µs and frame 1,000,000 µs is 100 ms late, so 1,100,000 is returned.
    override fun onVideoFrameProcessPending(nextTimestampUs: Long): Long {
        val currentMonoUs = MonotonicClock.currentMonoUs
        return if (CoreTimeUtils.micro2milli(currentMonoUs - nextTimestampUs) > MAX_LATENCY_MS) {
            nextTimestampUs.coerceAtLeast(currentMonoUs)
        } else {
            nextTimestampUs
        }
    }

    override fun onVideoFrameDrawPending(window: Int, positionInWindowMs: Long) {
        currentWindow = window

        // Makes the position relative to the window's playFromMs, using 0 when there is no range,
        // and clamps it at zero; for example, 5200 in a range starting at 5000 gives 200.
        currentPositionMs = (positionInWindowMs - (videoRanges.getOrNull(currentWindow)?.playFromMs ?: 0L))
            .coerceAtLeast(0L).toInt()

        positionUpdateLock.withLock {
            totalVideoPosMs = durationHelper.getTotalPositionFromWindowPosition(currentWindow, currentPositionMs).toLong()
            positionUpdateCondition.signalAll()

            // Waiting starts only when video leads by more than 70 ms, then continues until the
            // lead is at most 16 ms; for example, with video at 1100 and audio at 1000, it waits
            // until audio reaches 1084. It also stops when the state leaves PLAYING.
            if (videoState == PlayerState.PLAYING && totalVideoPosMs - totalAudioPosMs > MAX_LATENCY_MS) {
                while (videoState == PlayerState.PLAYING && totalVideoPosMs - totalAudioPosMs > MIN_LATENCY_MS) {
                    positionUpdateCondition.await()
                }
            }
        }
    }

    override fun onAudioFramePending(timestampSec: Rational) {
        positionUpdateLock.withLock {
            totalAudioPosMs = (timestampSec * ONE_SEC_MS_Q).toLong()
            positionUpdateCondition.signalAll()

            // Unlike the video wait, this one does not depend on player state and ends only on
            // catching up or a cancel.
            if (!isAudioSyncCanceled && totalAudioPosMs - totalVideoPosMs > MAX_LATENCY_MS) {
                while (!isAudioSyncCanceled && totalAudioPosMs - totalVideoPosMs > MIN_LATENCY_MS) {
                    positionUpdateCondition.await()
                }
            }
        }
    }

    // The volatile read skips the lock once video is known. After a cancel with no video yet, the
    // result is Int.MIN_VALUE / 1000 seconds.
    override fun retrieveNextTimestamp(): Rational {
        if (totalVideoPosMs < 0L) positionUpdateLock.withLock {
            while (!isAudioTimestampSyncCanceled && totalVideoPosMs < 0L) {
                positionUpdateCondition.await()
            }
        }
        return Rational(totalVideoPosMs, 1000L)
    }

    override fun onAudioFramePendingCanceled() {
        // The flag is set before signalling, so the woken audio thread sees it when it rechecks
        // its loop.
        isAudioSyncCanceled = true
        positionUpdateLock.withLock {
            positionUpdateCondition.signalAll()
        }
    }

    override fun onRetrieveNextTimestampCanceled() {
        isAudioTimestampSyncCanceled = true
        positionUpdateLock.withLock {
            positionUpdateCondition.signalAll()
        }
    }

    // Reports the window and position stored by the last onVideoFrameDrawPending.
    override fun onVideoFrameDrawProcessed() {
        listener.onPositionChanged(currentWindow, currentPositionMs)
    }

    override fun resetVideo() {
        positionUpdateLock.withLock {
            // Video becomes unknown again, so retrieveNextTimestamp waits for the next video
            // position.
            totalVideoPosMs = Int.MIN_VALUE.toLong()
        }
    }

    override fun resetAudio() {
        positionUpdateLock.withLock {
            totalAudioPosMs = Int.MIN_VALUE.toLong()
        }
        // Cancels hold until the flush that follows them resets audio, so a wait that had not
        // begun yet is skipped too; the next seek's wait starts uncanceled.
        isAudioSyncCanceled = false
        isAudioTimestampSyncCanceled = false
    }
}

/*
 * Keeps a lock-guarded pool of video players: getInstance hands out an idle or newly built player,
 * releaseInstance resets one and puts it back, and clear releases the idle ones. A borrowed-player
 * count, kept under the same lock, lets clear block until all are returned.
 */
package com.fenriro.sdk.playback

import android.util.Size
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread safe pool for video player
 */
class VideoPlayerProvider(
    private val playerFactory: VideoPlayerFactory,
) {
    /**
     * Holds idle players only; a player leaves this list while borrowed.
     */
    private val available: MutableList<VideoPlayer> = mutableListOf()
    private val lock = ReentrantLock()
    private val acquiredCondition = lock.newCondition()

    @Volatile
    private var acquiredCount = 0

    fun getInstance(size: Size): VideoPlayer {
        return lock.withLock {
            if (available.isEmpty()) {
                available.add(playerFactory.provideVideoPlayer())
            }
            available.removeFirst().also {
                acquiredCount++
                if (!it.isPrepared) {
                    it.prepare(size)
                } else {
                    it.setVideoSize(size)
                }
            }
        }
    }

    fun releaseInstance(videoPlayer: VideoPlayer): Boolean {
        lock.withLock {
            acquiredCount--
            acquiredCondition.signalAll()
            // Effects, position and listeners are reset so the next borrower gets no leftover
            // state or callbacks.
            videoPlayer.setEffects(emptyList())
            videoPlayer.seekTo(0)
            videoPlayer.setCallback(null)
            videoPlayer.setMaskEffectsListener(null)
            return available.add(videoPlayer)
        }
    }

    fun clear(wait: Boolean) {
        lock.withLock {
            // Borrowed players are waited for first, so the ones returned meanwhile are released
            // with the idle ones below.
            while (wait && acquiredCount != 0) {
                acquiredCondition.await()
            }
            available.forEach {
                it.release(wait)
            }
            available.clear()
        }
    }
}

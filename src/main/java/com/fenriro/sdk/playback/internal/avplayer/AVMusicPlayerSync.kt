/*
 * Audio-side sync calls: report each pending frame from a worker thread (which can be
 * interrupted), fetch the next timestamp, cancel either wait, and reset.
 */
package com.fenriro.sdk.playback.internal.avplayer

import androidx.annotation.WorkerThread
import com.fenriro.sdk.core.domain.Rational

internal interface AVMusicPlayerSync {
    @WorkerThread
    @Throws(InterruptedException::class)
    fun onAudioFramePending(timestampSec: Rational)
    fun onAudioFramePendingCanceled()
    fun retrieveNextTimestamp(): Rational
    fun onRetrieveNextTimestampCanceled()
    fun resetAudio()
}

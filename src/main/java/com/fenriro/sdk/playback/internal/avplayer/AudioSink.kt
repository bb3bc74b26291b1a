/*
 * Plays audio frames through a streaming AudioTrack on its own thread, which takes Samples, Flush
 * and Release events from a blocking queue in order. write() queues frames. flush() and release()
 * run on other threads and reach into the running loop through the pendingFlushes counter, the
 * isCurrentFrameCanceled flag and the playingLock condition. While a frame is being written, the
 * thread waits whenever isPlaying is false. After each chunk it reports a timestamp to
 * AVMusicPlayerSync that adds up to one track buffer of queued audio. release() must be the last
 * call, since it ends the thread and frees the track.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.core.media.RecordingParams
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

internal class AudioSink(
    private val sync: AVMusicPlayerSync,
    private val onBufferReleased: () -> Unit
) : Thread("AVPlayerAudioSink") {

    /**
     * Tells the sink thread to drop the rest of the frame it is writing; cancelCurrentFrame() sets
     * it from other threads.
     */
    @Volatile
    private var isCurrentFrameCanceled = false
    /**
     * Number of Flush events posted but not yet handled; it goes up before a Flush is queued and
     * down when the thread handles that Flush or flush() drains it.
     */
    private val pendingFlushes = AtomicInteger()
    @Volatile
    var isPlaying = false
        set(value) {
            field = value
            // The field is set before the condition is signalled, so a woken sink thread sees the
            // new value in its wait loop.
            if (value) {
                audioTrack.play()
                playingLock.withLock {
                    playingStartCondition.signalAll()
                }
            } else {
                audioTrack.pause()
            }
        }

    private val playingLock = ReentrantLock()
    private val playingStartCondition = playingLock.newCondition()

    private val eventsQueue = LinkedBlockingQueue<Event>()

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()
    private val audioFormat = AudioFormat
        .Builder()
        .setEncoding(RecordingParams.getAudioFormatEncoding())
        .setSampleRate(RecordingParams.getAudioSampleRate())
        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
        .build()
    /**
     * Minimum streaming buffer size in bytes for this rate and layout; it also caps how much
     * written audio is counted as still queued in the track.
     */
    private val audioBufferSize = AudioTrack.getMinBufferSize(
        RecordingParams.getAudioSampleRate(),
        AudioFormat.CHANNEL_OUT_STEREO,
        RecordingParams.getAudioFormatEncoding()
    ).toLong()
    private val audioTrack: AudioTrack = AudioTrack(
        audioAttributes,
        audioFormat,
        audioBufferSize.toInt(),
        AudioTrack.MODE_STREAM,
        AudioManager.AUDIO_SESSION_ID_GENERATE
    )
    /**
     * Bytes per stereo sample frame and bytes per second of audio; with, say, 2-byte samples, 2
     * channels and 44100 Hz these are 4 and 176400.
     */
    private val sampleSize = RecordingParams.getAudioSampleSize() * RecordingParams.getChannelCount()
    private val oneSecBufferSize = sampleSize.toLong() * RecordingParams.getAudioSampleRate()
    private var bytesWritten: Long = 0L

    @Volatile
    var lastPlayedTimestampSec: Rational = Rational()
        private set

    override fun run() {
        var event: Event
        while (true) {
            event = eventsQueue.take()
            when (event) {
                is Event.Samples -> {
                    val frame = event.holder
                    val bb = frame.buffer
                    // Cleared per frame unless a flush is still pending; a flush arriving while
                    // this frame is written sets it again.
                    isCurrentFrameCanceled = pendingFlushes.get() > 0
                    // Before this frame is written, the pending time is the frame start plus the
                    // buffered audio: with 176400 bytes per second and bytesWritten capped at a
                    // 17640-byte buffer, that is frame time plus 0.1 s.
                    sync.onAudioFramePending(
                        frame.timestampSec + Rational(
                            min(bytesWritten, audioBufferSize),
                            oneSecBufferSize
                        )
                    )
                    while (bb.hasRemaining()) {
                        // The unlocked check skips the lock on the common path; the inner loop
                        // re-checks under the lock, so a spurious wake-up does not end the wait.
                        if (!isPlaying && !isCurrentFrameCanceled) {
                            playingLock.withLock {
                                while (!isPlaying && !isCurrentFrameCanceled) {
                                    playingStartCondition.await()
                                }
                            }
                        }

                        if (isCurrentFrameCanceled) {
                            break
                        }
                        // A ByteBuffer write advances bb's position by the bytes taken, so the
                        // outer loop goes on with the rest; a result of zero or an error code
                        // leaves the counters unchanged.
                        val written = audioTrack.write(bb, bb.remaining(), AudioTrack.WRITE_BLOCKING)
                        if (written > 0) {
                            bytesWritten += written
                            // Due to the buffered nature of the audio sink, we define the buffer position when queued
                            // as the "current playback position" rather than the actually played position when sound was
                            // coming out from the loudspeaker. Hence, update player's position here.
                            lastPlayedTimestampSec =
                                frame.timestampSec + Rational(bb.position().toLong(), oneSecBufferSize)
                            // bb.position() counts the bytes of this frame taken so far, so 17640
                            // bytes at 176400 bytes per second puts the position 0.1 s past the
                            // frame start; the capped buffer is added on top.
                            sync.onAudioFramePending(
                                lastPlayedTimestampSec + Rational(
                                    min(bytesWritten, audioBufferSize),
                                    oneSecBufferSize
                                )
                            )
                        }
                    }
                    // Reached after a full write and after a cancel alike, so every frame taken
                    // from the queue is released and onBufferReleased runs once for it.
                    frame.release()
                    onBufferReleased()
                }
                is Event.Flush -> {
                    sync.resetAudio()
                    audioTrack.flush()
                    lastPlayedTimestampSec = Rational(-1)
                    bytesWritten = 0L
                    pendingFlushes.decrementAndGet()
                    // The latch is counted down last, after the sync, the track, the position and
                    // the byte count have all been reset.
                    event.latch?.countDown()
                }
                is Event.Release -> break
            }
        }
    }

    fun write(frame: AudioSamplesHolder) {
        eventsQueue.put(Event.Samples(frame))
    }

    /**
     * Frames still queued are released, and earlier Flush events are counted off with their
     * latches released because this flush covers them; a queued Release is put back.
     */
    fun flush(latch: CountDownLatch? = null) {
        val events = mutableListOf<Event>()
        eventsQueue.drainTo(events)
        events.forEach { event ->
            when (event) {
                is Event.Samples -> event.holder.release()
                is Event.Flush -> {
                    pendingFlushes.decrementAndGet()
                    event.latch?.countDown()
                }
                is Event.Release -> eventsQueue.put(event)
            }
        }
        // Order is important
        // Different threads can temporary halt the writing operation via audioTrack.pause() for
        // the `Samples` event. `Flush` event will never be processed in this case, because it is
        // posted after this pause request.
        // So we need to pass through `isCurrentFrameCanceled` to the waiting thread.
        cancelCurrentFrame()
        eventsQueue.put(Event.Flush(latch))
    }

    /**
     * The flush cancels any wait or frame in progress, so the thread can reach the Release event;
     * join() waits for the thread to end before the track is freed.
     */
    fun release() {
        audioTrack.pause()
        this.flush()
        eventsQueue.put(Event.Release)
        this.join()
        audioTrack.release()
    }

    // Must be called BEFORE event is posted to the eventsQueue
    private fun cancelCurrentFrame() {
        // The count goes up before the Flush is queued, so a frame that the thread picks up in
        // between still reads pendingFlushes > 0 and is skipped.
        pendingFlushes.incrementAndGet()
        isCurrentFrameCanceled = true
        playingLock.withLock {
            playingStartCondition.signalAll()
        }
        sync.onAudioFramePendingCanceled()
    }

    private sealed class Event {
        data class Samples(val holder: AudioSamplesHolder) : Event()
        data class Flush(val latch: CountDownLatch?) : Event()
        object Release : Event()
    }
}

// Stand-in for the video-editor SDK (not served by any registry): mixes the PCM audio of several
// sources placed on a timeline into one stream. Each source starts at startSec on the timeline and
// lasts durationSec; samples added for it carry timestamps relative to that start. Output is
// 16-bit PCM in the SDK's recording format (RecordingParams), summed with each source's volume and
// clipped, and is handed to the listener in timeline order as soon as every source that plays at
// that time has delivered its data. An empty sample marks the end of a source.
package com.fenriro.sdk.core.media

import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.Rational
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

class AudioSourcesMixer(
    sources: List<Source>,
    private val bufferProvider: DefaultMediaBufferProvider = DefaultMediaBufferProvider(DEFAULT_POOLED_BUFFERS),
    private val listener: (AudioSamplesHolder) -> Unit
) {

    data class Source(
        val sourceId: ParcelUuid,
        val startSec: Rational,
        val durationSec: Rational,
        val volume: Float
    )

    private class Chunk(val startByte: Long, val data: ByteArray) {
        val endByte: Long get() = startByte + data.size
    }

    private class SourceState(val source: Source, val startByte: Long, val endByte: Long) {
        val chunks = ArrayDeque<Chunk>()
        var receivedUntil = startByte
        var finished = endByte <= startByte
    }

    private inner class MixedSamples(
        override val timestampSec: Rational,
        override val buffer: ByteBuffer
    ) : AudioSamplesHolder {
        override fun release() = bufferProvider.recycle(buffer)

        override fun createCopy(timestampSec: Rational, buffer: ByteBuffer): AudioSamplesHolder =
            MixedSamples(timestampSec, buffer)
    }

    private val bytesPerSecond = RecordingParams.getOneSecondsBytes().toLong()
    private val frameSize = RecordingParams.getAudioSampleSize()

    private val states: Map<ParcelUuid, SourceState> = sources.associate {
        val start = toBytes(it.startSec)
        it.sourceId to SourceState(it, start, start + toBytes(it.durationSec))
    }

    private val timelineEnd = states.values.maxOfOrNull { it.endByte } ?: 0L

    private var positionByte = states.values.minOfOrNull { it.startByte } ?: 0L

    /**
     * True while a source that plays at the current position has not delivered data for it yet.
     */
    val isWaitingForBuffer: Boolean
        @Synchronized get() = positionByte < timelineEnd && availableUntil() <= positionByte

    @Synchronized
    fun addSamples(sourceId: ParcelUuid, samples: AudioSamplesHolder) {
        val state = states[sourceId]
        if (state == null || state.finished) {
            samples.release()
            return
        }
        val source = samples.buffer.duplicate()
        val data = ByteArray(source.remaining()).also { source.get(it) }
        val startByte = toBytes(state.source.startSec + samples.timestampSec)
        samples.release()

        if (data.isEmpty()) {
            state.finished = true
        } else {
            // Data outside the source's span on the timeline is cut off.
            val from = max(startByte, state.startByte)
            val to = min(startByte + data.size, state.endByte)
            if (to > from) {
                state.chunks.addLast(Chunk(from, data.copyOfRange((from - startByte).toInt(), (to - startByte).toInt())))
                state.receivedUntil = max(state.receivedUntil, to)
            }
            if (state.receivedUntil >= state.endByte) state.finished = true
        }
        mix(availableUntil())
    }

    /**
     * Hands out everything received so far, taking silence for sources that are late.
     */
    @Synchronized
    fun flush() {
        val received = states.values.maxOfOrNull { it.receivedUntil } ?: positionByte
        mix(max(received, availableUntil()))
    }

    /**
     * Drops everything received and continues the timeline from positionSec.
     */
    @Synchronized
    fun resetPositionTo(positionSec: Rational) {
        positionByte = toBytes(positionSec)
        states.values.forEach {
            it.chunks.clear()
            it.receivedUntil = positionByte.coerceIn(it.startByte, it.endByte)
            it.finished = it.receivedUntil >= it.endByte
        }
    }

    @Synchronized
    fun release() {
        states.values.forEach {
            it.chunks.clear()
            it.finished = true
        }
        bufferProvider.clear()
    }

    /**
     * The end of the span every source can fill from the current position: a source not started
     * yet is silent until its start, a finished one is silent for good.
     */
    private fun availableUntil(): Long =
        min(states.values.filterNot { it.finished }.minOfOrNull { max(it.receivedUntil, it.startByte) } ?: Long.MAX_VALUE, timelineEnd)

    private fun mix(until: Long) {
        val end = min(until, timelineEnd)
        while (positionByte < end) {
            val chunkEnd = min(end, positionByte + bytesPerSecond)
            emit(positionByte, chunkEnd)
            positionByte = chunkEnd
        }
        states.values.forEach { state ->
            while (state.chunks.firstOrNull()?.let { it.endByte <= positionByte } == true) state.chunks.removeFirst()
        }
    }

    private fun emit(from: Long, to: Long) {
        val size = (to - from).toInt()
        val mixed = IntArray(size / 2)
        states.values.forEach { state ->
            state.chunks.forEach { chunk ->
                val overlapFrom = max(from, chunk.startByte)
                val overlapTo = min(to, chunk.endByte)
                // Samples are two bytes from the chunk's start.
                var b = overlapFrom + ((overlapFrom - chunk.startByte) and 1L)
                while (b + 1 < overlapTo) {
                    val index = (b - chunk.startByte).toInt()
                    val sample = ((chunk.data[index + 1].toInt() shl 8) or (chunk.data[index].toInt() and 0xFF)).toShort()
                    mixed[((b - from) / 2).toInt()] += (sample * state.source.volume).toInt()
                    b += 2
                }
            }
        }
        val buffer = bufferProvider.provide(size).order(ByteOrder.LITTLE_ENDIAN)
        mixed.forEach { buffer.putShort(it.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()) }
        if (buffer.position() < size) buffer.put(0)
        buffer.flip()
        listener(MixedSamples(Rational(from, bytesPerSecond), buffer))
    }

    /**
     * Seconds to a byte position on whole audio frames.
     */
    private fun toBytes(sec: Rational): Long {
        val bytes = (sec.doubleValue() * bytesPerSecond).roundToLong()
        return bytes - bytes % frameSize
    }

    private companion object {
        const val DEFAULT_POOLED_BUFFERS = 5
    }
}

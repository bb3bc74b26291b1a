// Stand-in for the video-editor SDK (not served by any registry): converts decoded PCM from the
// source layout to the wanted one (sample encoding, channel count, sample rate) with linear
// interpolation, as a stream: input frames not yet used are kept for the next call. Output goes into
// a pool of buffers that the consumer hands back by index with releaseBuffer. With
// waitForNewBuffers, format() returns null while every buffer is taken; otherwise the pool grows.
package com.fenriro.sdk.ve.media

import android.media.AudioFormat
import com.fenriro.sdk.ve.ext.getBytesPerSample
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.floor
import kotlin.math.roundToInt

internal class AudioResampler(
    private val srcFormat: AudioDecoder.Format,
    private val dstFormat: AudioDecoder.Format,
    private val waitForNewBuffers: Boolean
) {

    /**
     * [samples] holds [sampleCount] frames in the output layout from its start. The output starts
     * delaySecNum / delaySecDen seconds before the presentation time of the input it was made from,
     * because frames kept from the previous input come first.
     */
    class ResampleResult(
        val dataIndex: Int,
        val samples: ByteBuffer,
        val sampleCount: Int,
        val delaySecNum: Long,
        val delaySecDen: Long
    )

    private val srcBytesPerSample = getBytesPerSample(srcFormat.format)
    private val dstBytesPerSample = getBytesPerSample(dstFormat.format)
    private val channels = dstFormat.channelCount.coerceAtLeast(1)
    private val step = srcFormat.sampleRate.toDouble() / dstFormat.sampleRate

    private val lock = Any()
    private val buffers = mutableListOf<ByteBuffer>()
    private val busy = mutableListOf<Boolean>()

    /** Input frames (in the output channel layout, as floats) not used yet. */
    private var pending = FloatArray(0)
    /** Read position in frames inside pending plus the next input. */
    private var position = 0.0

    fun format(input: ByteBuffer, sampleCount: Int): ResampleResult? = synchronized(lock) {
        val index = takeBuffer() ?: return null
        val delayFrames = pending.size / channels - position
        val frames = pending + readFrames(input, sampleCount)
        val output = interpolate(frames, flush = false)
        writeResult(index, output, delayFrames)
    }

    /**
     * Outputs the frames still kept. Its result is never null.
     */
    fun flush(): ResampleResult = synchronized(lock) {
        val index = takeBuffer() ?: addBuffer(0)
        val delayFrames = pending.size / channels - position
        val output = interpolate(pending, flush = true)
        writeResult(index, output, delayFrames)
    }

    /**
     * Forgets the kept input, e.g. after a seek.
     */
    fun dropOldSamples() = synchronized(lock) {
        pending = FloatArray(0)
        position = 0.0
    }

    fun releaseBuffer(index: Int) = synchronized(lock) {
        if (index in busy.indices) busy[index] = false
    }

    fun release() = synchronized(lock) {
        buffers.clear()
        busy.clear()
        dropOldSamples()
    }

    private fun takeBuffer(): Int? {
        val free = busy.indexOf(false)
        return when {
            free != -1 -> free.also { busy[it] = true }
            buffers.size < POOL_SIZE || !waitForNewBuffers -> addBuffer(0)
            else -> null
        }
    }

    private fun addBuffer(capacity: Int): Int {
        buffers.add(ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder()))
        busy.add(true)
        return buffers.lastIndex
    }

    /**
     * Reads [sampleCount] source frames from the buffer's position and maps their channels to the
     * output: mono is copied to every channel, more channels are averaged down to mono, other
     * counts keep the first channels (missing ones repeat the last).
     */
    private fun readFrames(input: ByteBuffer, sampleCount: Int): FloatArray {
        val data = input.slice().order(ByteOrder.nativeOrder())
        val srcChannels = srcFormat.channelCount.coerceAtLeast(1)
        val available = data.remaining() / (srcBytesPerSample * srcChannels)
        val count = sampleCount.coerceAtMost(available).coerceAtLeast(0)
        val result = FloatArray(count * channels)
        val frame = FloatArray(srcChannels)
        for (i in 0 until count) {
            for (c in 0 until srcChannels) {
                frame[c] = readSample(data, (i * srcChannels + c) * srcBytesPerSample)
            }
            for (c in 0 until channels) {
                result[i * channels + c] = when {
                    srcChannels == channels -> frame[c]
                    channels == 1 -> frame.average().toFloat()
                    else -> frame[c.coerceAtMost(srcChannels - 1)]
                }
            }
        }
        return result
    }

    private fun readSample(data: ByteBuffer, offset: Int): Float = when (srcFormat.format) {
        AudioFormat.ENCODING_PCM_8BIT -> ((data.get(offset).toInt() and 0xFF) - 128) / 128f
        AudioFormat.ENCODING_PCM_FLOAT -> data.getFloat(offset)
        AudioFormat.ENCODING_PCM_32BIT -> data.getInt(offset) / 2147483648f
        else -> data.getShort(offset) / 32768f
    }

    /**
     * Output frames for read positions position, position + step, ... that have a following input
     * frame to interpolate with (or, when flushing, up to the last frame). The unused input stays in
     * pending.
     */
    private fun interpolate(frames: FloatArray, flush: Boolean): FloatArray {
        val frameCount = frames.size / channels
        val output = ArrayList<Float>()
        var pos = position
        while (if (flush) pos < frameCount else pos + 1 < frameCount) {
            val first = floor(pos).toInt()
            val fraction = (pos - first).toFloat()
            val second = (first + 1).coerceAtMost(frameCount - 1)
            for (c in 0 until channels) {
                val a = frames[first * channels + c]
                val b = frames[second * channels + c]
                output.add(a + (b - a) * fraction)
            }
            pos += step
        }
        if (flush) {
            pending = FloatArray(0)
            position = 0.0
        } else {
            val keepFrom = floor(pos).toInt().coerceAtMost(frameCount)
            pending = frames.copyOfRange(keepFrom * channels, frames.size)
            position = pos - keepFrom
        }
        return output.toFloatArray()
    }

    private fun writeResult(index: Int, output: FloatArray, delayFrames: Double): ResampleResult {
        val size = output.size * dstBytesPerSample
        if (buffers[index].capacity() < size) {
            buffers[index] = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
        }
        val buffer = buffers[index]
        buffer.clear()
        output.forEach { writeSample(buffer, it.coerceIn(-1f, 1f)) }
        buffer.flip()
        return ResampleResult(
            dataIndex = index,
            samples = buffer,
            sampleCount = output.size / channels,
            delaySecNum = (delayFrames * DELAY_PRECISION).roundToInt().toLong(),
            delaySecDen = srcFormat.sampleRate.toLong() * DELAY_PRECISION
        )
    }

    private fun writeSample(buffer: ByteBuffer, value: Float) {
        when (dstFormat.format) {
            AudioFormat.ENCODING_PCM_8BIT -> buffer.put((value * 127 + 128).roundToInt().toByte())
            AudioFormat.ENCODING_PCM_FLOAT -> buffer.putFloat(value)
            AudioFormat.ENCODING_PCM_32BIT -> buffer.putInt((value * Int.MAX_VALUE).toInt())
            else -> buffer.putShort((value * Short.MAX_VALUE).roundToInt().toShort())
        }
    }

    companion object {
        private const val POOL_SIZE = 8
        private const val DELAY_PRECISION = 1000
    }
}

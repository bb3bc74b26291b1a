/*
 * Runs interleaved PCM chunks through a native audio filter, loaded from the "native-ve-sdk"
 * library and created with the given filter name and parameters. Each format call passes one
 * chunk, or null, to the native side and wraps every returned chunk as an OutputSamples view over
 * a native buffer. It also advances lastProcessedTimestamp. Each output must be released so that
 * its buffer index is handed back to the native handle.
 */
package com.fenriro.sdk.ve.media

import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.ve.ext.getBytesPerSample
import java.nio.ByteBuffer

internal class AudioFormatter(
    private val inFormat: AudioDecoder.Format = AudioDecoder.Format.DEFAULT,
    filterName: String,
    filterParams: String
) {

    /**
     * Bytes per interleaved frame, for example 2 channels at 2 bytes each give 4.
     */
    private val sizePerSample = inFormat.channelCount * getBytesPerSample(inFormat.format)
    private val nativeHandle = nativeInit(
        inFormat,
        filterName,
        filterParams
    )

    @Volatile
    var lastProcessedTimestamp: Rational = Rational()
        private set


    fun format(data: AudioSamplesHolder?): List<AudioSamplesHolder> {
        val result = if (data != null) {
            // The sample count is in frames, so 4096 remaining bytes at 4 bytes per frame passes
            // 1024.
            nativeFormat(
                nativeHandle,
                data.buffer,
                data.buffer.position(),
                data.buffer.remaining() / sizePerSample,
                data.timestampSec.num,
                data.timestampSec.den
            )
        } else {
            // A null chunk is sent as a null buffer with zero samples and timestamp 0/1, which
            // keeps the denominator nonzero.
            nativeFormat(nativeHandle, null, 0, 0, 0, 1)
        }.let { mapToOutput(it ?: emptyArray()) }

        // The start pts of the last output chunk plus its duration
        // is the timestamp processed by the filter so far
        lastProcessedTimestamp = result
            .lastOrNull()
            ?.let { lastOutput ->
                val lastDur = Rational(
                    lastOutput.buffer.limit().toLong(),
                    inFormat.sampleRate.toLong() * sizePerSample
                )
                // For example, a 4096-byte output at 44100 Hz and 4 bytes per frame lasts
                // 4096/176400 s, which is 1024/44100 s.
                lastOutput.timestampSec + lastDur
            } ?: lastProcessedTimestamp

        return result
    }

    fun clear() {
        nativeClear(nativeHandle)
    }


    private fun mapToOutput(convertResults: Array<ConvertResult>): List<OutputSamples> {
        return convertResults.map {
            // The buffer is rewound and limited so that it exposes exactly the produced bytes,
            // starting from 0.
            it.data.rewind()
            it.data.limit(it.samples * sizePerSample)
            OutputSamples(Rational(it.presentationTimeSecNum, it.presentationTimeSecDen), it.data, it.dataIndex)
        }
    }

    private inner class OutputSamples(
        override val timestampSec: Rational,
        override val buffer: ByteBuffer,
        private val dataIndex: Int
    ) : AudioSamplesHolder {

        override fun release() {
            nativeReleaseBuffer(nativeHandle, dataIndex)
        }

        /**
         * The copy keeps the same dataIndex, so releasing either the copy or the original frees
         * the same native buffer.
         */
        override fun createCopy(timestampSec: Rational, buffer: ByteBuffer) =
            OutputSamples(timestampSec, buffer, dataIndex)
    }

    companion object {

        const val SPEED_FILTER = "atempo"

        /**
         * This runs when the class is loaded, before the constructor calls nativeInit.
         */
        init {
            System.loadLibrary("native-ve-sdk")
        }
    }

    private data class ConvertResult(
        val dataIndex: Int,
        val data: ByteBuffer,
        val presentationTimeSecNum: Long,
        val presentationTimeSecDen: Long,
        val samples: Int
    )

    private external fun nativeInit(
        format: AudioDecoder.Format,
        filterName: String,
        filterParams: String
    ): Long

    private external fun nativeClear(handle: Long)

    private external fun nativeReleaseBuffer(handle: Long, dataIndex: Int)

    private external fun nativeFormat(
        handle: Long,
        inSamples: ByteBuffer?,
        offsetPos: Int,
        numSamples: Int,
        ptsNum: Long,
        ptsDen: Long
    ): Array<ConvertResult>?
}

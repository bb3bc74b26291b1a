package com.fenriro.sdk.ve.processing

import android.content.Context
import android.net.Uri
import android.os.ParcelUuid
import com.fenriro.sdk.core.domain.Rational
import com.fenriro.sdk.core.media.AudioSamplesHolder
import com.fenriro.sdk.core.media.SimpleAudioSamplesHolder
import com.fenriro.sdk.ve.ext.TimeUtils
import com.fenriro.sdk.ve.media.AudioDecodeWorkDecodersProvider
import com.fenriro.sdk.ve.media.AudioDecoder
import com.fenriro.sdk.ve.media.AudioDecoder.FrameListener
import com.fenriro.sdk.ve.media.MediaDecoder.PlayResult
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * Worker that is responsible for extracting of audio frames from its own audio track part.
 * The track part is defined by source uri only.
 */
internal class AudioDecodeWorker(
    context: Context,
    /** Id of the worker to distinguish callbacks */
    val uuid: ParcelUuid,
    /** Track that should be processed by worker */
    val sourceUri: Uri,
    outputFormat: AudioDecoder.Format,
    decodersProvider: AudioDecodeWorkDecodersProvider,
    /** Callback that will be called by worker for every audio data block */
    private val onFrameAvailable: (AudioFrameParams) -> Unit
) {

    internal interface BufferQueueStatusCallback {
        /**
         * @param freeBuffers number of free buffers that can be occupied by decoders
         */
        fun onNewStatus(freeBuffers: Int)
    }

    /**
     * release returns the decoder output buffer at dataIndex. A copy keeps the same index, so
     * releasing either one frees the same buffer.
     */
    inner class FrameData(
        override val timestampSec: Rational,
        override val buffer: ByteBuffer,
        private val dataIndex: Int
    ) : AudioSamplesHolder {

        override fun release() {
            releaseBuffer(dataIndex)
        }

        override fun createCopy(
            timestampSec: Rational,
            buffer: ByteBuffer
        ): FrameData {
            return FrameData(
                timestampSec,
                buffer,
                dataIndex = this@FrameData.dataIndex
            )
        }
    }

    /**
     * Bytes per sample of a single channel in the output PCM format.
     */
    private val sampleSize: Int = TimeUtils.getBytesPerSample(outputFormat.format)

    @Volatile
    /**
     * Variable that stores buffer pts sec and it's duration
     */
    private var latestFramePtsSec: Rational = Rational()

    @Volatile
    private var bufferQueueCallback: BufferQueueStatusCallback? = null

    @Volatile
    /**
     * Available and free buffers that can be used by decoders.
     */
    var availableBuffers: Int = 0
        private set

    @Volatile
    /**
     * Whether stop is requested by worker for all managed decoders
     */
    var isStopRequested = false
        private set

    @Volatile
    /**
     * Decoder result of the last decode attempt
     */
    private var lastDecodeResult: PlayResult? = null

    private val decoders: List<AudioDecoder>

    private val frameListener: FrameListener = object : FrameListener {
        override fun onAudioBufferDecoded(
            format: AudioDecoder.Format,
            dataIndex: Int,
            data: ByteBuffer,
            presentationTimeSec: Rational,
            samples: Int
        ) {
            // Zero samples marks end of stream or a skipped buffer. After a stop, buffers go
            // straight back to the decoder instead of reaching the consumer.
            if (samples == 0 || isStopRequested) {
                // Ignore EOS or skipped buffer
                getCurrentDecoder().releaseBuffer(dataIndex)
                return
            }

            // The limit covers only the decoded PCM. For example, 2 channels × 1024 samples × 2
            // bytes gives 4096 bytes.
            data.rewind()
            data.limit(format.channelCount * samples * sampleSize)

            latestFramePtsSec = presentationTimeSec + Rational(
                samples,
                format.sampleRate.toLong()
            )
            val frameData = FrameData(presentationTimeSec, data, dataIndex)
            onFrameAvailable.invoke(AudioFrameParams(uuid, frameData))
        }

        // Keeps a copy of the decoder's free buffer count and forwards it to the registered
        // callback, if any.
        override fun onBufferQueueStatusUpdated(freeBuffers: Int) {
            availableBuffers = freeBuffers
            bufferQueueCallback?.onNewStatus(freeBuffers)
        }
    }

    init {
        // Only the first decoder returned here is driven, but requestStop and release still reach
        // all of them.
        decoders = decodersProvider.provide(
            context,
            sourceUri,
            null,
            frameListener,
            outputFormat,
            false
        )
    }

    /**
     * Returns first and the only one decoder from [decoders] list
     */
    private fun getCurrentDecoder(): AudioDecoder = decoders.first()

    /**
     * Extracts next frame of the managed audio track.
     */
    fun decode(): PlayResult {
        val decodeResult = decodeInternal()

        // Whenever the result changes to anything other than PAUSED, an empty holder stamped with
        // latestFramePtsSec is sent to the consumer.
        if (decodeResult != lastDecodeResult && decodeResult != PlayResult.PAUSED) {
            // result changed, so we should perform some special actions
            onFrameAvailable(
                AudioFrameParams(
                    uuid,
                    SimpleAudioSamplesHolder(latestFramePtsSec, ByteBuffer.allocate(0))
                )
            )
        }
        lastDecodeResult = decodeResult
        return decodeResult
    }

    fun setBufferQueueStatusCallback(cb: BufferQueueStatusCallback?) {
        bufferQueueCallback = cb
    }

    /**
     * Shifts current track to the required position.
     */
    fun seekTo(frameSec: Rational) {
        // Clearing the last result makes the next decode count as a change again, and it also
        // undoes markAsFinished.
        lastDecodeResult = null
        // Seconds to microseconds, so 1.5 s becomes 1_500_000 µs.
        val timestampUs = (frameSec.doubleValue() * TimeUnit.SECONDS.toMicros(1)).toLong()
        getCurrentDecoder().seekTo(timestampUs)
    }

    /**
     * Marks current track as finished
     */
    fun markAsFinished() {
        // From now on decodeInternal returns FINISHED without touching the decoder. Because the
        // result no longer changes, no empty holder is emitted.
        lastDecodeResult = PlayResult.FINISHED
    }

    /**
     * Releases one of the available frame buffers in decoder.
     */
    fun releaseBuffer(index: Int) {
        getCurrentDecoder().releaseBuffer(index)
    }

    /**
     * Marks current decoder and all associated decoders as stopped.
     */
    fun requestStop() {
        // This guard keeps decoders from receiving requestStop more than once.
        if (isStopRequested) return
        isStopRequested = true
        decoders.forEach(AudioDecoder::requestStop)
    }

    fun release() {
        // Unlike requestStop, this sets the flag unconditionally and clears every decoder.
        isStopRequested = true
        decoders.forEach(AudioDecoder::clear)
    }

    private fun decodeInternal(): PlayResult {
        // FINISHED persists until seekTo clears lastDecodeResult. A requested stop is never
        // cleared.
        if (isStopRequested || lastDecodeResult == PlayResult.FINISHED) return PlayResult.FINISHED
        return getCurrentDecoder().play()
    }
}

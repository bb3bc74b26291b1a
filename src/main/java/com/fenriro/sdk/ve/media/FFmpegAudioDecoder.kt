/*
 * Wraps a native ffmpeg decoder behind AudioDecoder: construction opens the source through a SAF
 * path and gets a native handle, and the public methods forward to native calls on that handle.
 * The native side reports back through decoderCallback, where metadata sets format and notifies
 * formatListener, each decoded frame goes to frameListener with the stored format, and free-buffer
 * counts go out only when they change. Because format is lateinit and set only in onMetaReceived,
 * metadata must arrive before the first frame.
 */
package com.fenriro.sdk.ve.media

import android.content.Context
import android.media.AudioFormat
import android.net.Uri
import android.util.Log
import com.fenriro.sdk.core.domain.Rational
import java.nio.ByteBuffer

/**
 * Audio decoder based on the native ffmpeg library, reads the source through a SAF path
 */
class FFmpegAudioDecoder(
    context: Context,
    sourceUri: Uri,
    private val formatListener: AudioDecoder.FormatListener? = null,
    private val frameListener: AudioDecoder.FrameListener,
    outputFormat: AudioDecoder.Format?,
    waitForNewBuffers: Boolean = true,
) : AudioDecoder {

    /**
     * Declared above decoderHandle because properties initialize in order, so this object already
     * exists when nativeInit receives it.
     */
    private val decoderCallback: DecodeCallback = object : DecodeCallback {

        // Last count forwarded; it starts at 0, so an initial report of 0 free buffers is dropped,
        // and repeats of the same count are too.
        @Volatile
        private var previousFreeBuffers: Int = 0

        override fun onMetaReceived(format: Int, channelCount: Int, sampleRate: Int) {
            Log.d(TAG, "onMetaReceived for $decoderHandle: $format, $channelCount, $sampleRate")
            // onFrameDecoded reads this field, so a frame delivered before this call would throw
            // on the uninitialized lateinit.
            this@FFmpegAudioDecoder.format = AudioDecoder.Format(format, channelCount, sampleRate)
            formatListener?.onAudioFormatLoaded(this@FFmpegAudioDecoder.format)
        }

        override fun onFrameDecoded(index: Int, buffer: ByteBuffer, samples: Int, presentationTimeSecNum: Long, presentationTimeSecDen: Long) {
            // The timestamp stays exact as a fraction, e.g. num 441 and den 44100 give 0.01 s.
            frameListener.onAudioBufferDecoded(format, index, buffer, Rational(presentationTimeSecNum, presentationTimeSecDen), samples)
        }

        override fun onBufferQueueStatusUpdated(freeBuffers: Int) {
            if (previousFreeBuffers != freeBuffers) {
                previousFreeBuffers = freeBuffers
                frameListener.onBufferQueueStatusUpdated(freeBuffers)
            }
        }
    }

    private lateinit var format: AudioDecoder.Format

    /**
     * seekTo and play compare this handle with -1, skipping the native call or reporting FAILED.
     */
    private val decoderHandle = nativeInit(
        path = FFmpegHelper.getSafPathForRead(context, sourceUri) ?: "",
        callback = decoderCallback,
        formatOut = outputFormat ?: AudioDecoder.Format(AudioFormat.ENCODING_PCM_16BIT, -1, -1),
        waitForNewBuffers = waitForNewBuffers
    )

    override fun seekTo(frameUs: Long, mode: MediaDecoder.SeekMode) {
        if (decoderHandle != -1L) {
            nativeSeekTo(decoderHandle, frameUs)
        }
    }

    override fun releaseBuffer(index: Int) {
        // An index of -1 is ignored and never sent to the native side.
        if (index != -1) {
            nativeReleaseBuffer(decoderHandle, index)
        }
    }

    override fun play(): MediaDecoder.PlayResult {
        // Any native code other than FINISHED or PAUSED, including the invalid-handle case, maps
        // to FAILED.
        val result = if (decoderHandle != -1L) nativeDecode(decoderHandle) else DECODE_RESULT_FAILED

        return when (result) {
            DECODE_RESULT_FINISHED -> MediaDecoder.PlayResult.FINISHED
            DECODE_RESULT_PAUSED -> MediaDecoder.PlayResult.PAUSED
            else -> MediaDecoder.PlayResult.FAILED
        }
    }

    override fun requestStop() {
        nativeInterrupt(decoderHandle)
    }

    override fun clear() {
        nativeClear(decoderHandle)
    }

    private external fun nativeInit(path: String, callback: DecodeCallback, formatOut: AudioDecoder.Format, waitForNewBuffers: Boolean): Long
    private external fun nativeSeekTo(handle: Long, positionUs: Long)
    private external fun nativeDecode(handle: Long): Int
    private external fun nativeInterrupt(handle: Long)
    private external fun nativeClear(handle: Long)
    private external fun nativeReleaseBuffer(handle: Long, index: Int)

    /**
     * Callback for native jni decoder
     */
    interface DecodeCallback {
        fun onMetaReceived(format: Int, channelCount: Int, sampleRate: Int)

        /**
         * Presentation time of the frame is (presentationTimeSecNum / presentationTimeSecDen) seconds
         */
        fun onFrameDecoded(index: Int, buffer: ByteBuffer, samples: Int, presentationTimeSecNum: Long, presentationTimeSecDen: Long)

        fun onBufferQueueStatusUpdated(freeBuffers: Int)
    }

    companion object {
        /**
         * Runs when the class is initialized, before any instance exists, so the external
         * functions are bound before nativeInit is called.
         */
        init {
            System.loadLibrary("native-ve-sdk")
        }

        private const val TAG = "FFmpegAudioDecoder"

        private const val DECODE_RESULT_FAILED = 0
        private const val DECODE_RESULT_FINISHED = 1
        private const val DECODE_RESULT_PAUSED = 2
    }
}

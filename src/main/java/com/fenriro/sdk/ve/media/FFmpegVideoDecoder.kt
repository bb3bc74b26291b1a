/*
 * Decodes video through a native library: the constructor passes a SAF path, the queue limit and a
 * callback object to nativeInit and keeps the returned handle for every later native call. Native
 * code reports metadata, seeks and decoded frames through DecodeCallback, and the callback
 * forwards them to the format and frame listeners. Metadata has to arrive before any frame,
 * because onFrameDecoded reads decodeParams, which only onMetaReceived assigns. An unsupported
 * color format sets an error flag that drops later frames and makes play report FAILED.
 */
package com.fenriro.sdk.ve.media

import android.content.Context
import android.net.Uri
import android.util.Log
import java.nio.ByteBuffer

class FFmpegVideoDecoder(
        context: Context,
        sourceUri: Uri,
        queueLimit: Int = DEFAULT_QUEUE_LIMIT,
        private val frameListener: DecoderOutputBuffer.FrameListener,
        private val formatListener: VideoDecoder.FormatListener,
) : VideoDecoder {

    /**
     * Implemented by decoderCallback; its methods are meant to be called from native code while
     * decoding runs.
     */
    interface DecodeCallback {
        fun onMetaReceived(
                width: Int,
                height: Int,
                colorformat: Int,
                orientation: Int,
                frameRate: Int,
                startPtsUs: Long,
                endPtsUs: Long
        )
        fun onSeekPerformed(ptsUs: Long)
        fun onFrameDecoded(
                index: Int,
                data: ByteBuffer,
                ptsUs: Long
        )
    }

    private val decoderCallback = object : DecodeCallback {
        override fun onMetaReceived(
            width: Int,
            height: Int,
            colorFormat: Int,
            orientation: Int,
            frameRate: Int,
            startPtsUs: Long,
            endPtsUs: Long
        ) {
            Log.d(TAG, "Receive meta")
            // A color format of -1 is treated as unsupported; the flag set here makes
            // onFrameDecoded drop frames and play return FAILED.
            if (colorFormat == -1) {
                Log.w(TAG, "Unsupported color format!")
                isErrorAcquired = true
                requestStop()
            } else {
                formatListener.onMetaReceived(startPtsUs .. endPtsUs, frameRate)
                // Dimensions, orientation and color format from native code are combined with the
                // draw parameters and draw size the format listener supplies.
                val paramStorage = formatListener.requestDrawParams()
                decodeParams = DecodeParams(width, height, orientation, colorFormat, paramStorage.drawParams, paramStorage.drawSize)
                formatListener.onVideoFormatLoaded(decodeParams)
            }
        }

        override fun onSeekPerformed(ptsUs: Long) {
            formatListener.onSeekPerformed(ptsUs)
        }

        override fun onFrameDecoded(
            index: Int,
            data: ByteBuffer,
            ptsUs: Long
        ) {
            if (isErrorAcquired) return
            frameListener.onVideoBufferDecoded(decodeParams, index, data, ptsUs, 0)
        }
    }

    private lateinit var decodeParams: DecodeParams
    /**
     * Declared before decoderHandle, so this initializer and decoderCallback are both set up
     * before nativeInit runs; moving decoderHandle above them would pass a null callback to native
     * code.
     */
    private var isErrorAcquired = false

    /**
     * When no SAF path can be obtained, an empty string is passed to nativeInit; play treats a
     * handle of -1 as failure.
     */
    private val decoderHandle: Long = nativeInit(
        FFmpegHelper.getSafPathForRead(context, sourceUri) ?: "",
        queueLimit,
        decoderCallback
    )

    override fun seekTo(frameUs: Long, mode: MediaDecoder.SeekMode) {
        nativeSeekTo(decoderHandle, frameUs)
    }

    override fun releaseBuffer(index: Int) {
        nativeReleaseBuffer(decoderHandle, index)
    }

    /**
     * Returns FINISHED only when the handle is not -1, nativeDecode returns true and no error was
     * flagged; for example, nativeDecode returning true after an unsupported color format still
     * gives FAILED.
     */
    override fun play(): MediaDecoder.PlayResult =
        if (decoderHandle != -1L && nativeDecode(decoderHandle) && !isErrorAcquired) {
            MediaDecoder.PlayResult.FINISHED
        } else {
            MediaDecoder.PlayResult.FAILED
        }

    override fun requestStop() {
        nativeInterrupt(decoderHandle)
    }

    override fun clear() {
        nativeClear(decoderHandle)
    }

//    EXTERNAL

    private external fun nativeInit(inputMediaSource: String, queueLimit: Int, receiver: DecodeCallback): Long
    private external fun nativeDecode(nativeObjPtr: Long): Boolean
    private external fun nativeSeekTo(nativeObjPtr: Long, ptsUs: Long)
    private external fun nativeReleaseBuffer(nativeObjPtr: Long, bufferIndex: Int)
    private external fun nativeInterrupt(nativeObjPtr: Long)
    private external fun nativeClear(nativeObjPtr: Long)

    companion object {
        private const val TAG = "FFmpegMovieDecoder"
        // Used as queueLimit when the constructor gets none.
        private const val DEFAULT_QUEUE_LIMIT = 6
        init {
            // Runs when the class is first initialized, so the library is loaded before the first
            // nativeInit call.
            System.loadLibrary("native-ve-sdk")
        }
    }
}

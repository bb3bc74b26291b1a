/*
 * Wraps one video decoder for a single clip range and delivers its frames to a callback. At
 * construction the callback's choice picks either a SurfaceTexture bound to a GL external texture
 * or raw byte-buffer output; the output is announced through onInitialized, then the decoder is
 * created and seeked to the range start. decode() runs play() and then reports Finish or Error
 * through the same callback that receives frames. Volatile fields carry stop, seek and range state
 * across threads, and dispose() detaches the listener, unlocks the surface lock, clears the
 * decoder and returns the GL objects for the caller to free.
 */
package com.fenriro.sdk.ve.processing

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.util.Size
import android.view.Surface
import com.fenriro.sdk.core.ext.milli2micro
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.media.DecodeParams
import com.fenriro.sdk.ve.media.DecoderOutputBuffer
import com.fenriro.sdk.ve.media.DecoderOutputConfig
import com.fenriro.sdk.ve.media.DecoderOutputSurface
import com.fenriro.sdk.ve.media.MediaDecoder
import com.fenriro.sdk.ve.media.VideoDecoder
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.ranges.LongRange

internal class VideoDecoderWorker(
    context: Context,
    videoDecoderFactory: VideoDecoderFactory,
    private val surfaceLockFactory: () -> DecoderOutputSurface.SurfaceOutputLock,
    drawSize: Size,
    videoRange: VideoRecordRange,
    val callback: Callback,
    drawThreadHandler: Handler?
) {
    /**
     * Assigned from outside this class; updateVideoRange touches it only after checking that it is
     * initialized.
     */
    internal lateinit var decodeParams: DecodeParams

    @Volatile
    var videoRange: VideoRecordRange = videoRange
        private set

    /**
     * Starts EMPTY and can be replaced only from within the module.
     */
    @Volatile
    var videoRangeTimestampsUs: LongRange = LongRange.EMPTY
        internal set

    private val videoDecoder: VideoDecoder
    /**
     * Set only when surface output is chosen, so it stays null for buffer output and dispose then
     * returns null.
     */
    private var resourcesToClear: ResourcesToClear? = null

    /**
     * Drawn from the file-level counter, so the first worker gets 1, the next 2, and so on;
     * equality and hashing use only this value.
     */
    val id: Int = idGenerator.incrementAndGet()

    @Volatile
    var isStopRequested: Boolean = false
        private set

    @Volatile
    var latestSeekPositionUs: Long = 0
        private set

    init {
        val formatListener = FormatListener(videoRange, drawSize, this)
        // The output is chosen and reported before the decoder exists, so onInitialized runs while
        // videoDecoder is still unassigned.
        val decoderOutput = getPreferableDecoderOutput(drawThreadHandler)
        callback.onInitialized(decoderOutput)
        Log.d(TAG, "Select output: $decoderOutput")

        videoDecoder = videoDecoderFactory.getVideoDecoder(
            context,
            videoRange.sourceUri,
            decoderOutput,
            formatListener
        )
        // Positions the decoder at the range start, with milliseconds converted to microseconds.
        videoDecoder.seekTo(videoRange.playFromMs.milli2micro())
    }

    fun decode() {
        // Cleared so that a worker stopped earlier can decode again.
        isStopRequested = false
        Log.d(TAG, "Start decoding $id")
        val result = videoDecoder.play()
        Log.d(TAG, "Finish decoding $id - $result")
        // Any play result other than FINISHED is reported as an Error wrapping an IOException.
        val data = if (result == MediaDecoder.PlayResult.FINISHED)
            DecodedData.Finish
        else
            DecodedData.Error(IOException("Cant decode"))

        callback.onDataAvailable(this, data)
    }

    fun updateVideoRange(newRange: VideoRecordRange) {
        // An update for a different media id or source uri is ignored, and the current range is
        // kept.
        if (videoRange.mediaId != newRange.mediaId) return
        if (videoRange.sourceUri != newRange.sourceUri) return
        videoRange = newRange
        // Rotation and draw parameters are pushed only once decodeParams exists; before that only
        // the stored range changes.
        if (this::decodeParams.isInitialized) {
            decodeParams.applyExternalRotate(videoRange.rotation.angle)
            decodeParams.setDrawParams(videoRange.drawParams)
        }
    }

    fun seekTo(frameUs: Long, mode: MediaDecoder.SeekMode = MediaDecoder.SeekMode.PREVIOUS_SYNC) {
        videoDecoder.seekTo(frameUs, mode)
        // Recorded after the decoder call returns, so readers see the new position only after the
        // seek was issued.
        latestSeekPositionUs = frameUs
    }

    fun releaseBuffer(index: Int) {
        videoDecoder.releaseBuffer(index)
    }

    fun requestStop() {
        Log.d(TAG, "Stop requested $id")
        isStopRequested = true
        videoDecoder.requestStop()
    }

    fun dispose(): ResourcesToClear? {
        Log.d(TAG, "Dispose $id")
        // The field is taken and cleared first, so a second dispose returns null and does not
        // unlock the surface lock again.
        val resourcesToClear = resourcesToClear
        this.resourcesToClear = null
        // The listener is removed before unlocking, so no later frame from this SurfaceTexture
        // reaches the callback.
        resourcesToClear?.surfaceTexture?.setOnFrameAvailableListener(null)
        resourcesToClear?.surfaceLock?.unlock()
        videoDecoder.clear()
        return resourcesToClear
    }

    private fun getPreferableDecoderOutput(drawThreadHandler: Handler?): DecoderOutputConfig {
        return if (callback.useTextureOutput()) {
            selectDecoderSurfaceOutput(drawThreadHandler)
        } else {
            selectDecoderBufferOutput()
        }
    }

    private fun selectDecoderSurfaceOutput(drawThreadHandler: Handler?): DecoderOutputSurface {
        val textureId = BnBGLUtils.createExternalTextureObject()
        val surfaceTexture = SurfaceTexture(textureId)
        val outputSurfaceLock = surfaceLockFactory()
        val timestampRetriever = DecoderOutputSurface.TimestampRetriever()

        surfaceTexture.setOnFrameAvailableListener({
            if (drawThreadHandler != null) {
                // The texture image is latched here only when a handler is given; with a null
                // handler the consumer gets the SurfaceTexture unlatched.
                it.updateTexImage()
            }
            val frameTimestampUs = timestampRetriever.latestFrameTimestampUs
            val data = DecodedData.Texture(textureId, it, outputSurfaceLock, frameTimestampUs, decodeParams)
            callback.onDataAvailable(this, data)
            // Signalled after the callback returns, so the lock learns of the frame only once the
            // consumer has handled it.
            outputSurfaceLock.onFrameReceived()
        }, drawThreadHandler)
        val surface = Surface(surfaceTexture)
        // Kept so dispose can hand the texture, SurfaceTexture, lock and Surface back to the
        // caller.
        resourcesToClear = ResourcesToClear(
            texture = textureId,
            surfaceTexture = surfaceTexture,
            surfaceLock = outputSurfaceLock,
            surface = surface
        )
        return DecoderOutputSurface(
            outputSurface = surface,
            surfaceOutputLock = outputSurfaceLock,
            timestampRetriever = timestampRetriever
        )
    }

    private fun selectDecoderBufferOutput(): DecoderOutputBuffer {
        val frameListener = object : DecoderOutputBuffer.FrameListener {
            override fun onVideoBufferDecoded(
                params: DecodeParams,
                dataIndex: Int,
                data: ByteBuffer,
                presentationTimeUs: Long,
                flags: Int
            ) {
                val buffer = DecodedData.Buffer(
                    params,
                    dataIndex,
                    data,
                    presentationTimeUs,
                    flags
                )
                // The qualified this passes the worker, not the anonymous listener.
                callback.onDataAvailable(this@VideoDecoderWorker, buffer)
            }
        }
        return DecoderOutputBuffer(frameListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoDecoderWorker

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "DecoderWorker(id=$id)"
    }

    data class ResourcesToClear(
        val texture: Int,
        val surfaceTexture: SurfaceTexture,
        val surfaceLock: DecoderOutputSurface.SurfaceOutputLock,
        val surface: Surface
    )

    companion object {
        private const val TAG = "VideoDecoderWorker"
    }

    interface Callback {
        fun useTextureOutput(): Boolean
        fun onDataAvailable(worker: VideoDecoderWorker, data: DecodedData)
        /**
         * Default does nothing, so implementers that ignore the chosen output need not override
         * it.
         */
        fun onInitialized(selectedOutput: DecoderOutputConfig) {}
    }
}

// Shared source of unique worker ids
private val idGenerator = AtomicInteger()

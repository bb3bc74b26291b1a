// Stand-in for the video-editor SDK (not served by any registry): the export work of one video range:
// steps through the range at the recording frame rate, takes each source frame (MediaMetadataRetriever),
// uploads it to a texture and lets BaseExportWork draw it with the effects and encode it.
package com.fenriro.sdk.export.internal

import android.content.Context
import android.media.MediaMetadataRetriever
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.util.Log
import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.core.gl.GlViewport
import com.fenriro.sdk.core.media.RecordingParams
import com.fenriro.sdk.export.data.ExportParams
import com.fenriro.sdk.export.internal.exceptions.ExportDecodingException
import com.fenriro.sdk.export.internal.exceptions.ExportEncodingException
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.render.GLEffectsDrawer
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

internal class VideoExportWork(
    private val context: Context,
    private val videoDecoderFactory: VideoDecoderFactory,
    params: ExportParams,
    index: Int,
    startOnTimelineNs: Long,
    effects: GLEffectsDrawer,
    encoder: EncodingBundle,
    times: LongArray,
    speed: FloatArray,
    private val videoRange: VideoRecordRange,
    private val useFallbackDecoder: Boolean,
    private val executor: ExecutorService
) : BaseExportWork(params, index, startOnTimelineNs, effects, encoder, times, speed) {

    @Volatile
    private var stopRequested = false

    @Volatile
    private var encodingFailed = false

    private var textureId = 0

    private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    override fun stop() {
        stopRequested = true
    }

    /**
     * Runs on the export thread, whose EGL context is current.
     */
    override fun decode() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, videoRange.sourceUri)
        } catch (e: RuntimeException) {
            retriever.release()
            throw ExportDecodingException(e)
        }
        textureId = BnBGLUtils.makeTexture()
        try {
            val frameTimeNs = TimeUnit.SECONDS.toNanos(1) / RecordingParams.getVideoFrameRate()
            val rangeNs = TimeUnit.MILLISECONDS.toNanos(videoRange.playToMs - videoRange.playFromMs)
            val startUs = TimeUnit.MILLISECONDS.toMicros(videoRange.playFromMs)
            var timeNs = 0L
            while (timeNs < rangeNs && !stopRequested) {
                val frame = retriever.getFrameAtTime(
                    startUs + TimeUnit.NANOSECONDS.toMicros(timeNs),
                    MediaMetadataRetriever.OPTION_CLOSEST
                ) ?: throw ExportDecodingException(IllegalStateException("No frame at $timeNs ns of ${videoRange.sourceUri}"))
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0)
                frame.recycle()
                process(timeNs)
                if (encodingFailed) throw ExportEncodingException(null)
                timeNs += frameTimeNs
            }
            ExportTask.Logger.log(mParams, "Processing video range ${videoRange.sourceUri} to $mFrameNumber frames done")
        } finally {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            retriever.release()
        }
    }

    override fun drawFrame(effects: GLEffectsDrawer, sec: Float, timeBundle: TimeBundle, viewport: GlViewport) {
        effects.drawTexture(sec, textureId, timeBundle, viewport, identity, identity, 0, false)
    }

    override fun onEncodingErrorOccurred() {
        Log.w(TAG, "Encoding error while exporting ${videoRange.sourceUri}")
        encodingFailed = true
    }
}

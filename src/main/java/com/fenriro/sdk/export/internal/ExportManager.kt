/*
 * Runs a video export through an ExportTask and retries it with decoder or encoder fallback when
 * the task throws the matching exception. After a successful export it can build an interactive
 * preview from the output file. It returns an ExportedVideo or a failure Result. Only one task is
 * kept at a time, and creating a new one waits for the previous one to finish.
 */
package com.fenriro.sdk.export.internal

import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenriro.sdk.core.media.CodecConfiguration
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.export.data.ExportParams
import com.fenriro.sdk.export.data.ExportSettingsProvider
import com.fenriro.sdk.export.data.ExportedVideo
import com.fenriro.sdk.export.internal.exceptions.ExportDecodingException
import com.fenriro.sdk.export.internal.exceptions.ExportEncodingException
import com.fenriro.sdk.ve.ext.VideoEditorLicenceUtils
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.processing.GifMaker
import com.fenriro.sdk.ve.render.IMaskRendererFactory

internal class ExportManager(
    private val videoDecoderFactory: VideoDecoderFactory,
    private val maskFactory: IMaskRendererFactory,
    private val gifMaker: GifMaker,
    private val settingsProvider: ExportSettingsProvider,
    private val videoDurationExtractor: DurationExtractor
) {
    /**
     * Volatile, so that a stopExport call from another thread sees the task set by a running
     * export.
     */
    @Volatile
    private var exportTask: ExportTask? = null

    init {
        // An unsupported license only logs a warning. Export still proceeds.
        if (!VideoEditorLicenceUtils.isSupportsExportApi()) {
            Log.w("EditorLicense", "The token doesn't support the Export API!")
        }
    }

    private fun createNewTask(): ExportTask {
        // Blocks until the previous task finishes, so at most one task started here runs at once.
        exportTask?.waitForFinish()
        exportTask = null
        return ExportTask().also { exportTask = it }
    }

    /**
     * Stops exporting task
     */
    fun stopExport() {
        exportTask?.stop()
    }

    fun export(context: Context, params: ExportParams): Result<ExportedVideo> {
        return try {
            // The output URI is destDir with fileName plus fileExt appended as one path segment.
            val destUri = Uri.parse(params.destDir.toString()).buildUpon()
                .appendPath(params.fileName + params.fileExt).build()

            // Starts without decoder fallback. If the settings already enable encoder fallback,
            // encoding errors are not retried.
            tryExport(
                context,
                params,
                destUri,
                false,
                settingsProvider.isEncoderFallback
            )

            // interactive preview
            val interactivePreviewUri = params.interactivePreviewParams?.let {
                // The preview is made from the exported file. Uri.EMPTY is used when no preview
                // params are given or when the preview file was not created.
                gifMaker.make(destUri.toString(), it)
                val tmpPreview = it.destFile
                if (tmpPreview.exists()) Uri.fromFile(tmpPreview) else Uri.EMPTY
            } ?: Uri.EMPTY


            // The duration is read back from the written file rather than taken from params.
            Result.success(
                ExportedVideo(
                    sourceUri = destUri,
                    videoWidth = params.size.width,
                    videoHeight = params.size.height,
                    audioUri = params.extraAudioFile,
                    interactivePreviewUri = interactivePreviewUri,
                    durationMs = videoDurationExtractor.extractDurationMilliSec(context, destUri)
                )
            )
        } catch (error: Exception) {
            // Every exception, including the ones tryExport rethrows, becomes a failure Result
            // instead of propagating.
            Log.e("ExportTask", "Error while export", error)
            Result.failure(error)
        }
    }

    /**
     * Executes export operation.
     *
     * - Uses a new [ExportTask] to perform the export.
     * - Starts again with a fallback decoder or encoder in case the export op has failed.
     */
    private fun tryExport(
        context: Context,
        params: ExportParams,
        sourceUri: Uri,
        decoderFallback: Boolean,
        encoderFallback: Boolean
    ) {
        // Each attempt uses a fresh task. Each fallback flag can switch on once, so there are at
        // most three attempts. Example: a decoding error at (false, false) retries with (true,
        // false), and an encoding error there retries with (true, true), after which any further
        // error is thrown.
        try {
            createNewTask().execute(
                context,
                videoDecoderFactory,
                maskFactory,
                sourceUri.toString(),
                params,
                null,
                decoderFallback
            )
        } catch (e: ExportDecodingException) {
            Log.d("ExportTask", "Error while decoding", e.cause)
            if (!decoderFallback) {
                tryExport(
                    context,
                    params,
                    sourceUri,
                    decoderFallback = true,
                    encoderFallback = encoderFallback
                )
            } else {
                throw e
            }
        } catch (e: ExportEncodingException) {
            Log.d("ExportTask", "Error while encoding", e.cause)
            if (!encoderFallback) {
                // switchToFallback returning false means no fallback configuration is available,
                // so the error is rethrown.
                if (CodecConfiguration.switchToFallback()) {
                    tryExport(
                        context,
                        params,
                        sourceUri,
                        decoderFallback = decoderFallback,
                        encoderFallback = true
                    ).also {
                        // The fallback codec configuration is saved to the settings only if the
                        // retried export returns normally.
                        settingsProvider.codecConfiguration = CodecConfiguration.getConfiguration()
                    }
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
    }
}

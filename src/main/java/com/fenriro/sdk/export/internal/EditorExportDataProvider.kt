/*
 * Builds the export jobs for an editing session and runs them, and also saves a single preview
 * frame. Each ExportParams from ExportParamsProvider is adjusted in turn. A watermark replaces
 * some effects when the license check fails. Resolution and pixel size are resolved from the
 * source file, an exact choice or the device's hardware class. Rect-based effects are rescaled
 * when the preview resolution differs, and the list then goes to ExportManager one job at a time
 * on the IO dispatcher. The preview and export paths share only the constructor dependencies and
 * one coroutine scope, and requestStopExport forwards straight to ExportManager.
 */
package com.fenriro.sdk.export.internal

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.HardwareClassProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.core.data.FileMetadataRetriever
import com.fenriro.sdk.core.ext.getTitle
import com.fenriro.sdk.core.effects.RectParams
import com.fenriro.sdk.core.ext.toPx
import com.fenriro.sdk.export.data.ExportParams
import com.fenriro.sdk.export.data.ExportParamsProvider
import com.fenriro.sdk.export.data.ExportResultData
import com.fenriro.sdk.export.data.ExportTaskParams
import com.fenriro.sdk.export.data.ExportedPreview
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.ve.data.ImageSaverHelper
import com.fenriro.sdk.ve.data.VideoInfo
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.effects.watermark.BitmapWatermarkBuilder
import com.fenriro.sdk.ve.effects.watermark.ExpiredTokenWatermarkProvider
import com.fenriro.sdk.ve.effects.watermark.WatermarkAlignment
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.ext.VideoEditorLicenceUtils
import com.fenriro.sdk.ve.ext.withWatermark
import com.fenriro.sdk.ve.media.VideoDecoderFactory
import com.fenriro.sdk.ve.render.IMaskRendererFactory
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements ExportDataProvider; previewOffsetMs sets how far into the first range the preview
 * frame is taken.
 */
internal class EditorExportDataProvider(
    private val context: Context,
    private val imageSaverHelper: ImageSaverHelper,
    private val previewOffsetMs: Long,
    private val exportManager: ExportManager,
    private val maskRendererFactory: IMaskRendererFactory,
    private val videoDecoderFactory: VideoDecoderFactory,
    private val exportParamsProvider: ExportParamsProvider,
    private val mediaSizeResolver: MediaSizeResolver,
    private val hardwareClassProvider: HardwareClassProvider,
) : ExportDataProvider {

    /**
     * The scope is bound to Main, but both async entry points switch to IO, so the heavy work
     * never runs on the main thread.
     */
    private val scope = CoroutineScope(CoroutineDispatcherProvider.Main)

    /**
     * The mapping below runs synchronously on the caller's thread; only the export itself is
     * deferred.
     */
    override fun requestExportAsync(
        params: ExportTaskParams
    ): Deferred<List<ExportResultData>> {
        val exportParams = exportParamsProvider
            .provideExportParams(
                effects = params.effects,
                videoRanges = params.videoRanges,
                musicEffects = params.musicEffects,
                videoVolume = params.videoVolume
            ).map { exportParam ->
                var rangeWidth: Int = 0
                // These stay 0 unless the Original branch can read the file's metadata, giving a
                // 0x0 size in that case.
                var rangeHeight: Int = 0

                // When the token has expired or the export API is unsupported, effects of type 5
                // are dropped and a bitmap watermark is placed bottom-right with a 16 dp bottom
                // margin.
                val effects = if (EditorLicenseManager.isTokenExpired() || !VideoEditorLicenceUtils.isSupportsExportApi()) {
                    exportParam.effects.removeByType(5).withWatermark(
                        watermarkBuilder = BitmapWatermarkBuilder(
                            watermarkProvider = ExpiredTokenWatermarkProvider(context)
                        ),
                        watermarkAlignment = WatermarkAlignment.BottomRight(
                            marginBottomPx = 16.toPx
                        )
                    )
                } else {
                    exportParam.effects
                }

                // Each branch yields the resolution to store and the output pixel size; Exact and
                // Optimal both go through mediaSizeResolver with the session aspect.
                val (exportResolution, exportSize) =
                    when (val resolution = exportParam.resolution) {
                        is VideoResolution.Original -> {
                            // Only the first range's source is inspected, so the whole export
                            // takes its size from that clip.
                            FileMetadataRetriever.getForUri(context, exportParam.videoRangeList.data.first().sourceUri)?.use {
                                val rotationInDegrees = it.videoRotationDegrees
                                // Quarter-turn rotations swap the axes: a 1920x1080 stream tagged
                                // 90 degrees exports as 1080x1920.
                                if (rotationInDegrees == 90 || rotationInDegrees == 270) {
                                    rangeWidth = it.height
                                    rangeHeight = it.width
                                } else {
                                    rangeWidth = it.width
                                    rangeHeight = it.height
                                }
                            }
                            resolution to Size(rangeWidth, rangeHeight)
                        }
                        is VideoResolution.Exact -> mediaSizeResolver.resolveResolution(resolution) to
                                mediaSizeResolver.resolveSize(resolution, params.aspect)
                        is VideoResolution.Optimal ->
                            hardwareClassProvider.provideHardwareClass().optimalResolution.let {
                                mediaSizeResolver.resolveResolution(it) to
                                        mediaSizeResolver.resolveSize(it, params.aspect)
                            }
                    }

                val videoResolution = params.videoResolution
                // Rescaling happens only when a preview resolution is known and differs from this
                // param's requested resolution, not the resolved one.
                if(videoResolution != null && videoResolution != exportParam.resolution){
                    // Rescale rect-based drawables to the export size
                    val coeff = exportSize.width.toFloat() / videoResolution.size
                    // The stack is snapshotted and cleared, then every effect is re-added in its
                    // original order, so scaling never touches a list being iterated.
                    effects.visualStack.toList().apply{
                        effects.visualStack.clear()
                    }.forEach{effect ->
                        if (effect.drawable.type == 7 ||
                            effect.drawable.type == 2 ||
                            effect.drawable.type == 6
                        ) {
                            // Only drawables of these three types are scaled, and even then only
                            // if their params provider is a RectParams.
                            scaleRectParams(effect, coeff)
                        }
                        effects.visualStack.add(effect)
                    }
                }
                // The provider's param keeps its ranges and music, but takes the resolved
                // resolution and size, the session aspect and the possibly watermarked effects.
                exportParam.copy(
                    resolution = exportResolution,
                    aspect = params.aspect,
                    effects = effects,
                    size = exportSize
                )
            }
        return exportAsync(exportParams)
    }

    /**
     * Runs on IO; any exception, including a missing frame, comes back as a failed Result rather
     * than being thrown.
     */
    override fun requestPreviewAsync(
        params: ExportTaskParams
    ): Deferred<Result<ExportedPreview>> = scope.async(CoroutineDispatcherProvider.IO) {
        requestPreview(params, this@EditorExportDataProvider)
    }

    override fun requestStopExport() {
        exportManager.stopExport()
    }

    /**
     * The preview is the frame previewOffsetMs into the first range, saved as a JPEG in the cache.
     */
    private fun requestPreview(params: ExportTaskParams, provider: EditorExportDataProvider): Result<ExportedPreview> = runCatching {
        // Only the first range is used; an empty range list throws and becomes a failure.
        val range = params.videoRanges.data.first()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(provider.context, range.sourceUri)
            // For example, playFromMs 2000 and an offset of 500 request the frame at 2,500,000 µs;
            // a null frame fails through requireNotNull.
            val frame = requireNotNull(retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(range.playFromMs + previewOffsetMs)))
            // The elapsed-nanos suffix gives each preview its own cache file, so earlier previews
            // are not overwritten.
            val file = File(provider.context.cacheDir, "export_preview_${SystemClock.elapsedRealtimeNanos()}.jpg")
            file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ExportedPreview(Uri.fromFile(file))
        } finally {
            // The retriever is released in finally, so it is freed on failure as well.
            retriever.release()
        }
    }

    /**
     * Object effects keep their placement in their params (a RectParams that is also the renderer's
     * params provider), so scaling those params moves the object to the export size.
     */
    private fun scaleRectParams(effect: VisualTimedEffect, coeff: Float) {
        (effect.drawable.getRenderParamsProvider() as? RectParams)?.scale(coeff)
    }

    /**
     * Exports run one after another in list order, and each result is collected even if it failed.
     */
    private fun exportAsync(exportParams: List<ExportParams>): Deferred<List<ExportResultData>> {
        return scope.async(CoroutineDispatcherProvider.IO) {
            exportParams.map {
                // Encoding time covers only the exportManager.export call for this job.
                val startNanos = SystemClock.elapsedRealtimeNanos()
                val exportResult = exportManager.export(context, it)
                // The helper is loaded with this job's ranges so window positions can be turned
                // into positions on the joined timeline.
                val durationHelper = DurationHelper()
                durationHelper.videoRanges = it.videoRangeList.data
                // A failed export still yields a VideoInfo, with videoDurationMs reported as 0.
                val videoInfo = VideoInfo(
                    encodedTimeMs = TimeUnit.NANOSECONDS.toMillis(
                        SystemClock.elapsedRealtimeNanos() - startNanos
                    ),
                    videoDurationMs = exportResult.getOrNull()?.durationMs ?: 0L,
                    videoResolution = it.size,
                    effects = it.effects,
                    musicEffects = it.musicEffects,
                    videoRangeList = it.videoRangeList.data.mapIndexed { i, range ->
                        VideoInfo.VideoInfoRange(
                            title = range.sourceUri.getTitle(context),
                            type = range.type.name.lowercase(Locale.ENGLISH),
                            sourceRangeDurationMs = range.durationMs,
                            startMs = durationHelper.getTotalPositionFromWindowPosition(
                                i,
                                range.playFromMs.toInt()
                            ),
                            endMs = durationHelper.getTotalPositionFromWindowPosition(
                                i,
                                range.playToMs.toInt()
                            )
                        )
                    }
                )
                // The Result is kept as returned, so callers must check each item for failure.
                ExportResultData(
                    exportResult = exportResult,
                    videoInfo = videoInfo
                )
            }
        }
    }
}

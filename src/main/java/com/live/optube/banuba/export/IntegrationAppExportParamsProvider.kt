package com.live.optube.banuba.export

import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.ext.toPx
import com.fenriro.sdk.export.data.ExportParams
import com.fenriro.sdk.export.data.ExportParamsProvider
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.effects.watermark.WatermarkAlignment
import com.fenriro.sdk.ve.effects.watermark.WatermarkBuilder
import com.fenriro.sdk.ve.ext.withWatermark

/**
 * One export a session: a watermarked video in [exportDir], in the resolution the app chose. The
 * export sizes the video from the resolution and the aspect, so the size here is left at 0x0.
 */
class IntegrationAppExportParamsProvider(
    private val exportDir: Uri,
    private val exportVideoResolutionProvider: ExportVideoResolutionProvider,
    private val watermarkBuilder: WatermarkBuilder
) : ExportParamsProvider {

    override fun provideExportParams(
        effects: Effects,
        videoRanges: VideoRangeList,
        musicEffects: List<MusicEffect>,
        videoVolume: Float
    ): List<ExportParams> = listOf(
        ExportParams(
            effects = effects.withWatermark(watermarkBuilder, WatermarkAlignment.BottomRight(marginBottomPx = WATERMARK_MARGIN_DP.toPx)),
            videoRangeList = videoRanges,
            destDir = exportDir,
            fileName = "export_${System.currentTimeMillis()}",
            size = Size(0, 0),
            resolution = exportVideoResolutionProvider.videoResolution,
            musicEffects = musicEffects,
            volumeVideo = videoVolume
        )
    )

    private companion object {
        const val WATERMARK_MARGIN_DP = 16
    }
}

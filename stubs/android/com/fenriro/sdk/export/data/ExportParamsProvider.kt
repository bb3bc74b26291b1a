// Stand-in for the video-editor SDK (not served by any registry): the integration's choice of the files one export makes (sizes, names, watermark).
package com.fenriro.sdk.export.data

import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.music.MusicEffect

interface ExportParamsProvider {
    fun provideExportParams(
        effects: Effects,
        videoRanges: VideoRangeList,
        musicEffects: List<MusicEffect>,
        videoVolume: Float
    ): List<ExportParams>
}

// Stand-in for the video-editor SDK (not served by any registry): the editor and trimmer limits
// that the host app may override through Koin. Every value has a default, so EditorConfig() gives
// the SDK defaults.
package com.fenriro.sdk.veui.data

import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.veui.di.Aspects
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams

data class EditorConfig(
    val minTotalVideoDurationMs: Long = 3_000L,
    val maxTotalVideoDurationMs: Long = 120_000L,
    val trimmerMinSourceVideoDurationMs: Long = 3_000L,
    val trimmerTimelineOneScreenDurationMs: Long = 20_000L,
    val trimmerActionVibrationDurationMs: Long = 50L,
    val maxMediaSources: Int = 50,
    val gallerySupportsVideo: Boolean = true,
    val gallerySupportsImage: Boolean = true,
    val slideShowSourceVideoDurationMs: Long = 3_000L,
    val supportsTransitions: Boolean = true,
    val supportsTrimRecordedVideo: Boolean = true,
    val maxExportResolution: VideoResolution.Exact? = null,
    val musicOffsetSec: Float = 0f,
    val allowAspects: List<Aspects> = Aspects.entries,
    val enableSlideShowByDefault: Boolean = true,
    val autoCaptureFromCamera: Boolean? = null,
    val useSafeSessionConfig: Boolean? = null,
    val eyeReshaperMaxValue: Float? = null,
    val textOnVideoSettings: TextOnVideoAppearanceParams? = null,
)

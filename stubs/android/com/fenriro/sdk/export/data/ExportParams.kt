// Stand-in for the video-editor SDK (not served by any registry): everything one exported file is made from.
package com.fenriro.sdk.export.data

import android.net.Uri
import android.util.Size
import com.fenriro.sdk.core.AspectRatio
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.music.MusicEffect
import com.fenriro.sdk.ve.processing.GifMaker

data class ExportParams(
    val effects: Effects,
    val videoRangeList: VideoRangeList,
    val destDir: Uri,
    val fileName: String,
    val fileExt: String = ".mp4",
    val size: Size,
    val resolution: VideoResolution,
    val aspect: AspectRatio? = null,
    val musicEffects: List<MusicEffect> = emptyList(),
    val volumeVideo: Float = 1f,
    /**
     * Where the mixed audio track is also written, if wanted.
     */
    val extraAudioFile: Uri? = null,
    val interactivePreviewParams: GifMaker.Params? = null,
    val debugEnabled: Boolean = false
)

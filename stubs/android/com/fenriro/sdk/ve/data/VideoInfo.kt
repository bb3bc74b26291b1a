// Stand-in for the video-editor SDK (not served by any registry): what one exported video was made
// of: how long the export took, the video's duration and size, its effects and music, and each
// source range with its place on the timeline. The export reports it with its result.
package com.fenriro.sdk.ve.data

import android.util.Size
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.music.MusicEffect

data class VideoInfo(
    val encodedTimeMs: Long,
    val videoDurationMs: Long,
    val videoResolution: Size,
    val effects: Effects,
    val musicEffects: List<MusicEffect>,
    val videoRangeList: List<VideoInfoRange>
) {

    data class VideoInfoRange(
        val title: String?,
        val type: String,
        val sourceRangeDurationMs: Long,
        val startMs: Int,
        val endMs: Int
    )
}

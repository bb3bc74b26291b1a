// Stand-in for the video-editor SDK (not served by any registry): the trimmer's duration limits:
// the longest and shortest total video, and the shortest single range.
package com.fenriro.sdk.veui.domain

data class TrimRule(
    val maxVideoDurationMs: Long,
    val minVideoDurationMs: Long,
    val minItemDurationMs: Long
)

// Stand-in for the video-editor SDK (not served by any registry): the shape of the timeline
// thumbnails: a fixed ratio, or the ratio of the chosen video aspect.
package com.fenriro.sdk.veui.domain

import com.fenriro.sdk.core.AspectRatio

sealed class ThumbAspect {
    data class Fixed(val aspectRatio: AspectRatio) : ThumbAspect()
    object ByVideo : ThumbAspect()
}

interface ThumbAspectProvider {
    fun provide(): ThumbAspect
}

/** The thumbnails the trimmer collected; cleared when a session ends. */
interface ThumbCollectorsCache {
    fun clearCache()
}

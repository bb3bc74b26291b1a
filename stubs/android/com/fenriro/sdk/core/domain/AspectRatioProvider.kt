// Stand-in for the video-editor SDK (not served by any registry): the aspect ratio camera video is
// recorded in.
package com.fenriro.sdk.core.domain

import com.fenriro.sdk.core.AspectRatio

interface AspectRatioProvider {
    fun provide(): AspectRatio
}

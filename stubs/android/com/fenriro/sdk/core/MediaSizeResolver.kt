// Stand-in for the video-editor SDK (not served by any registry): turns a resolution and an
// aspect ratio into the pixel size of the video, and limits a resolution to what is allowed.
package com.fenriro.sdk.core

import android.util.Size

interface MediaSizeResolver {
    fun resolveSize(resolution: VideoResolution.Exact, aspectRatio: AspectRatio): Size

    fun resolveResolution(resolution: VideoResolution.Exact): VideoResolution.Exact
}

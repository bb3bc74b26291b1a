// Stand-in for the video-editor SDK (not served by any registry): how long the video made from one
// photo taken by the camera is.
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.SlideshowVideoDurationProvider

internal class SlideshowVideoDurationProviderImpl : SlideshowVideoDurationProvider {

    override val slideshowVideoDuration: Long = SHORT_VIDEO_DURATION_MS

    companion object {
        const val SHORT_VIDEO_DURATION_MS = 3_000L
    }
}

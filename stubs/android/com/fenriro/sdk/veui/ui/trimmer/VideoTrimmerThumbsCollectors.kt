// Stand-in for the video-editor SDK (not served by any registry): hands the thumbnails the
// trimmer's collectors produce to the trimmer screen's views: the single-video trimmer's strip and
// the timeline's ranges. They run while the screen is started and skip results that arrive
// without a view.
package com.fenriro.sdk.veui.ui.trimmer

internal suspend fun VideoTrimmerViewModel.playerPositionDataCollector(fragment: VideoTrimmerFragment) {
    singleTrimmerThumbBitmapData.collect { bitmaps ->
        if (fragment.view != null) {
            fragment.binding.singleTrimmerView.setThumbs(bitmaps)
        }
    }
}

internal suspend fun VideoTrimmerViewModel.checkableVideoThumbsCollector(fragment: VideoTrimmerFragment) {
    timelineThumbBitmapData.collect { thumbs ->
        if (fragment.view != null) {
            fragment.binding.trimmerTimelineView.setThumbs(thumbs)
        }
    }
}

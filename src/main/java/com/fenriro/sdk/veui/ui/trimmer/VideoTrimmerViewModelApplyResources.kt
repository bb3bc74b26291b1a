/*
 * Adds new recording ranges to the view model and then refreshes the timeline thumbnail
 * collector's video parameters; an empty list skips both steps.
 */
package com.fenriro.sdk.veui.ui.trimmer

import com.fenriro.sdk.ve.domain.VideoRecordRange

internal fun VideoTrimmerViewModel.applyNewRanges(newRanges: List<VideoRecordRange>) {
    if (newRanges.isNotEmpty()) {
        addVideoRecordRanges(newRanges)
        updateTimelineThumbCollectorVideoParams()
    }
}

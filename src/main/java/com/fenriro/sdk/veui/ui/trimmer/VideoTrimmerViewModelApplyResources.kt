package com.fenriro.sdk.veui.ui.trimmer

internal fun VideoTrimmerViewModel.applyNewRanges(newRanges: List<ExportedVideoSource>) {
    // An empty list changes nothing, so thumbnail params are refreshed only after ranges are
    // added.
    if (newRanges.isNotEmpty()) {
        addVideoRecordRanges(newRanges)
        updateTimelineThumbCollectorVideoParams()
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the timeline's modes and the
// user actions it reports when they start.
package com.fenriro.sdk.veui.ui.widget.timeline

/** What the timeline shows: SINGLE is one track of video ranges. */
enum class TimelineMode {
    SINGLE
}

/** A user action on the timeline. */
enum class TimelineAction {
    /** Scrubbing through the video. */
    SCROLL,

    /** Moving an edge of the selected range. */
    TRIM
}

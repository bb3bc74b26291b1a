package com.live.optube.c2m.storyviewer.dialogs

/**
 * The choices of the story options sheet, reported to its callback by type.
 */
enum class StoryOptions(val type: Int) {
    ADD_STORY(0),
    VIEW_STORY(1),
    CANCEL(2)
}

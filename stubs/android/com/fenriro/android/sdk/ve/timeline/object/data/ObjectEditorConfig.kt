// Stand-in for the video-editor SDK (not served by any registry): settings of the object effect
// editor: the shortest time (ms) an object effect may stay on the video.
package com.fenriro.android.sdk.ve.timeline.`object`.data

data class ObjectEditorConfig(
    val minimumVideoDuration: Long = 1_000L
)

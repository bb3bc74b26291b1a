// Stand-in for the video-editor SDK (not served by any registry): the screen the video creation
// flow starts on. DEFAULT is the entry point a fresh session falls back to.
package com.fenriro.sdk.veui.domain

enum class EntryPoint {
    CAMERA,
    TRIMMER,
    GALLERY,
    EDITOR,
    DRAFTS;

    companion object {
        val DEFAULT = CAMERA
    }
}

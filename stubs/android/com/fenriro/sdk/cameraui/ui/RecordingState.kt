// Stand-in for the video-editor SDK (not served by any registry): the answer of the camera screen
// to a request to prepare, start or stop a recording.
package com.fenriro.sdk.cameraui.ui

enum class RecordingState {
    PREPARED,
    NOT_AVAILABLE,
    STARTED,
    STOPPED
}

// Stand-in for the video-editor SDK (not served by any registry): which panel the camera screen
// shows over the preview.
package com.fenriro.sdk.cameraui.ui

enum class CameraViewState {
    NORMAL,
    TOGGLE_MASKS,
    TOGGLE_COLOR_EFFECTS,
    SPEED_OPTIONS_OPEN,
    TEXT_ON_MASK
}

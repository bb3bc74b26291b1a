// Stand-in for the video-editor SDK (not served by any registry): whether the camera starts a new
// session or continues a saved one.
package com.fenriro.sdk.cameraui.session

enum class CameraSessionType {
    NEW_SESSION,
    RESTORED_SESSION
}

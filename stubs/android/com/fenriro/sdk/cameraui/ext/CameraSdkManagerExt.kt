// Stand-in for the video-editor SDK (not served by any registry): frees the camera when the video
// creation flow ends.
package com.fenriro.sdk.cameraui.ext

import com.fenriro.android.sdk.camera.CameraSdkManager

fun CameraSdkManager.release() {
    getEffectPlayer().onTouchListener = null
    closeCamera()
}

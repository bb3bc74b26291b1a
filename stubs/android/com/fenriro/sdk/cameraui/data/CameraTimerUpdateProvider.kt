// Stand-in for the video-editor SDK (not served by any registry): side effects of a running camera
// countdown (for example a tick sound): its start, each update and its end.
package com.fenriro.sdk.cameraui.data

interface CameraTimerUpdateProvider {
    fun start()
    fun update()
    fun finish()
}

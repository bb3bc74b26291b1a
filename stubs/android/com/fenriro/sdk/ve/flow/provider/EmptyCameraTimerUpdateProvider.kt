// Stand-in for the video-editor SDK (not served by any registry): a camera timer update provider that
// does nothing on the countdown's start, ticks and end.
package com.fenriro.sdk.ve.flow.provider

import com.fenriro.sdk.cameraui.data.CameraTimerUpdateProvider

class EmptyCameraTimerUpdateProvider : CameraTimerUpdateProvider {
    override fun start() = Unit

    override fun update() = Unit

    override fun finish() = Unit
}

// Stand-in for the video-editor SDK (not served by any registry): an EGL surface on an Android
// Surface (the screen or an encoder input). Plain stand-in: nothing is drawn; frames are taken and
// dropped. The Android surface is released with it when it is owned.
package com.fenriro.sdk.core.gl

import android.view.Surface

class WindowSurface(
    eglCore: EglCore?,
    private val surface: Surface,
    private val releaseSurface: Boolean
) : EglSurfaceBase(eglCore) {

    var presentationTimeNs = 0L
        private set

    fun setPresentationTime(timeNs: Long) {
        presentationTimeNs = timeNs
    }

    fun swapBuffers(): Boolean = surface.isValid

    override fun release() {
        if (releaseSurface) surface.release()
    }
}

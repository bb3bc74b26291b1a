// Stand-in for the video-editor SDK (not served by any registry): the EGL display and context a
// render thread works in. Plain stand-in: no EGL context is created; it only keeps whether it was
// released.
package com.fenriro.sdk.core.gl

import android.opengl.EGLContext

class EglCore(sharedContext: EGLContext?, flags: Int) {

    @Volatile
    var isReleased = false
        private set

    fun makeNothingCurrent() = Unit

    fun release() {
        isReleased = true
    }
}

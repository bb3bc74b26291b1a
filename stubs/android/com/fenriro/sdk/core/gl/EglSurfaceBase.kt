// Stand-in for the video-editor SDK (not served by any registry): what the EGL surfaces of a render
// thread share: they can be made current and released. Plain stand-in: no EGL surface exists.
package com.fenriro.sdk.core.gl

abstract class EglSurfaceBase(protected val eglCore: EglCore?) {

    open fun makeCurrent() = Unit

    open fun release() = Unit
}

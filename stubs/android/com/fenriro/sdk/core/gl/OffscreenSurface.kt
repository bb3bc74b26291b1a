// Stand-in for the video-editor SDK (not served by any registry): a small pixel-buffer surface that
// gives the EGL context something to be current on. Plain stand-in: nothing is allocated.
package com.fenriro.sdk.core.gl

class OffscreenSurface(eglCore: EglCore, val width: Int, val height: Int) : EglSurfaceBase(eglCore)

// Stand-in for the video-editor SDK (not served by any registry): GL helper calls of the SDK's
// renderer. Plain stand-in: no OpenGL is called here (no GL driver exists where this build runs);
// texture names are handed out from a counter, and no GL error is ever pending.
package com.fenriro.sdk.core.gl

import android.opengl.Matrix
import java.util.concurrent.atomic.AtomicInteger

object BnBGLUtils {

    private val nextTextureName = AtomicInteger(1)

    @JvmStatic
    fun checkGlError(operation: String) = Unit

    @JvmStatic
    fun checkGlErrorNoException(operation: String) = Unit

    @JvmStatic
    fun setupBlend() = Unit

    @JvmStatic
    fun makeTexture(): Int = nextTextureName.getAndIncrement()

    @JvmStatic
    fun createExternalTextureObject(): Int = nextTextureName.getAndIncrement()

    /**
     * Fills the array with new texture names, one per plane.
     */
    @JvmStatic
    fun makeYUVTextures(textures: IntArray) {
        for (i in textures.indices) textures[i] = nextTextureName.getAndIncrement()
    }

    @JvmStatic
    fun deleteTextures(vararg textures: Int) = Unit

    @JvmStatic
    fun frameViewportClear(renderTarget: Int, width: Int, height: Int) = Unit

    /**
     * A new 4x4 identity matrix.
     */
    @JvmStatic
    fun getIdentityMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}

// Stand-in for the video-editor SDK (not served by any registry): gives the parameters (e.g. the
// placement of an object on the frame) a renderer reads on every frame; null when there are none.
package com.fenriro.sdk.core.effects

fun interface RenderParamsProvider {
    fun getRenderParams(): FloatArray?
}

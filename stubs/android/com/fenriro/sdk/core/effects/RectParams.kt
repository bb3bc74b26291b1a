// Stand-in for the video-editor SDK (not served by any registry): the placement of an object
// effect (text, gif, pixelate) on the video frame. scale multiplies the placement's pixel values,
// so a placement made on the editor's preview fits a frame of another size.
package com.fenriro.sdk.core.effects

interface RectParams {
    fun scale(coeff: Float)
}

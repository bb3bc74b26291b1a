// Stand-in for the video-editor SDK (not served by any registry): the blur of the editor's
// backgrounds, made with RenderScript.
package com.fenriro.sdk.core.ui.widget.blur

import android.renderscript.RenderScript

interface IBlur

@Suppress("DEPRECATION")
class BlurImpl(private val renderScript: RenderScript) : IBlur

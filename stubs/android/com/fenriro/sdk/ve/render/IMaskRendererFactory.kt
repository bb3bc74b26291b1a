// Stand-in for the video-editor SDK (not served by any registry): creates the mask renderer for a
// video of the given size.
package com.fenriro.sdk.ve.render

import com.fenriro.sdk.core.params.ConsistencyMode

interface IMaskRendererFactory {
    fun createMaskRenderer(width: Int, height: Int, consistencyMode: ConsistencyMode): IMaskRenderer
}

// Stand-in for the video-editor SDK (not served by any registry): an effect drawn over the video.
// It makes the renderer that draws it at a given size, names its cache entry and gives the
// parameters the renderer reads on every frame.
package com.fenriro.sdk.core.effects

import android.util.Size

interface IVisualEffectDrawable : IEffectDrawable {
    fun createEffectRenderer(drawSize: Size): EffectRenderer

    fun getCacheKey(): String

    fun getRenderParamsProvider(): RenderParamsProvider
}

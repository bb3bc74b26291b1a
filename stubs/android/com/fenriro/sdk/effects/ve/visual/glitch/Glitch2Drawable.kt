// Stand-in for the video-editor SDK (not served by any registry): the second glitch effect of the
// editor. It takes the app's assets, where its shader would live, and renders with the stand-in
// renderer; creating it needs the licence (see BaseVisualEffectDrawable).
package com.fenriro.sdk.effects.ve.visual.glitch

import android.content.res.AssetManager
import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import com.fenriro.sdk.effects.ve.visual.BaseVisualEffectDrawable

class Glitch2Drawable(assets: AssetManager) : BaseVisualEffectDrawable() {
    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)
}

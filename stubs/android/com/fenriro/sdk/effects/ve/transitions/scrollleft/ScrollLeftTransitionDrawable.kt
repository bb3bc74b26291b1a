// Stand-in for the video-editor SDK (not served by any registry): the scroll left transition between
// two clips of the editor, lasting durationSec; it renders with the stand-in renderer.
package com.fenriro.sdk.effects.ve.transitions.scrollleft

import android.util.Size
import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.effects.ve.StandInEffectRenderer
import com.fenriro.sdk.effects.ve.transitions.BaseTransitionEffectDrawable

class ScrollLeftTransitionDrawable(durationSec: Float) : BaseTransitionEffectDrawable(durationSec) {
    override fun createEffectRenderer(drawSize: Size): EffectRenderer = StandInEffectRenderer(drawSize)
}

// Stand-in for the video-editor SDK (not served by any registry): a visual effect (filter, mask,
// object, transition, watermark) and the part of the timeline it covers. Without positions it
// covers the whole timeline.
package com.fenriro.sdk.ve.effects

import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.ve.domain.TimeBundle

data class VisualTimedEffect(
    val visualEffect: IVisualEffectDrawable,
    val startTimeBundle: TimeBundle = TIMELINE_START,
    val endTimeBundle: TimeBundle = TIMELINE_END,
    val startPos: Int = 0,
    val endPos: Int = Int.MAX_VALUE
) : TypedTimedEffect<IVisualEffectDrawable>(startTimeBundle, endTimeBundle, startPos, endPos) {

    override val drawable: IVisualEffectDrawable
        get() = visualEffect
}

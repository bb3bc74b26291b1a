// Stand-in for the video-editor SDK (not served by any registry): a speed change (slow motion or
// rapid) and the part of the timeline it covers. speedValue is the playback speed there, e.g. 2 plays
// twice as fast.
package com.fenriro.sdk.ve.effects

import com.fenriro.sdk.core.effects.ISpeedEffectDrawable
import com.fenriro.sdk.ve.domain.TimeBundle

data class SpeedTimedEffect(
    val speedEffect: ISpeedEffectDrawable,
    val speedValue: Float,
    val startTimeBundle: TimeBundle = TIMELINE_START,
    val endTimeBundle: TimeBundle = TIMELINE_END,
    val startPos: Int = 0,
    val endPos: Int = Int.MAX_VALUE
) : TypedTimedEffect<ISpeedEffectDrawable>(startTimeBundle, endTimeBundle, startPos, endPos) {

    override val drawable: ISpeedEffectDrawable
        get() = speedEffect
}

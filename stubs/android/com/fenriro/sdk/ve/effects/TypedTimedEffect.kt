// Stand-in for the video-editor SDK (not served by any registry): a timed effect together with the
// drawable that renders it.
package com.fenriro.sdk.ve.effects

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.ve.domain.TimeBundle

abstract class TypedTimedEffect<T : IEffectDrawable>(
    startTimeBundle: TimeBundle,
    endTimeBundle: TimeBundle,
    startPos: Int,
    endPos: Int
) : BaseTimedEffect(
    startTimeBundle.window,
    startTimeBundle.time,
    startPos.toLong(),
    endTimeBundle.window,
    endTimeBundle.time,
    endPos.toLong()
) {
    abstract val drawable: T

    companion object {
        /**
         * Start and end of an effect that covers the whole timeline.
         */
        internal val TIMELINE_START = TimeBundle(0, 0)
        internal val TIMELINE_END = TimeBundle(Int.MAX_VALUE, Int.MAX_VALUE)
    }
}

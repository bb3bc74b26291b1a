// Stand-in for the video-editor SDK (not served by any registry): slows part of the timeline down
// (speed below 1; 0.5 when made without one). The no-argument constructor comes first, as the
// speed effect provider needs.
package com.fenriro.sdk.effects.ve.speed

class SlowMotionEffect() : BaseSpeedEffectDrawable() {
    var speed: Float = DEFAULT_SPEED
        private set

    constructor(speed: Float) : this() {
        this.speed = speed
    }

    private companion object {
        const val DEFAULT_SPEED = 0.5f
    }
}

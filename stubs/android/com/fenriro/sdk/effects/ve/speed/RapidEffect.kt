// Stand-in for the video-editor SDK (not served by any registry): speeds part of the timeline up
// (speed above 1; 2 when made without one). The no-argument constructor comes first, as the speed
// effect provider needs.
package com.fenriro.sdk.effects.ve.speed

class RapidEffect() : BaseSpeedEffectDrawable() {
    var speed: Float = DEFAULT_SPEED
        private set

    constructor(speed: Float) : this() {
        this.speed = speed
    }

    private companion object {
        const val DEFAULT_SPEED = 2f
    }
}

// Stand-in for the video-editor SDK (not served by any registry): an effect that changes the
// playback speed of part of the timeline. Speed effects are of type 3.
package com.fenriro.sdk.core.effects

interface ISpeedEffectDrawable : IEffectDrawable {
    override val type: Int
        get() = 3
}

// Stand-in for the video-editor SDK (not served by any registry): an effect that can be placed on
// the timeline. Each instance has its own uuid; type tells the kind of effect (1 fx, 3 speed,
// 4 mask, 5 watermark, 6 pixelate, 8 transition, ...).
package com.fenriro.sdk.core.effects

import java.util.UUID

interface IEffectDrawable {
    val uuid: UUID
    val type: Int
}

// Stand-in for the video-editor SDK (not served by any registry): builds the visual effect that draws
// a watermark at the given place, or null when there is no watermark.
package com.fenriro.sdk.ve.effects.watermark

import com.fenriro.sdk.core.effects.IVisualEffectDrawable

interface WatermarkBuilder {
    fun buildWatermarkObject(alignment: WatermarkAlignment): IVisualEffectDrawable?
}

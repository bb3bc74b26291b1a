// Stand-in for the video-editor SDK (not served by any registry): a watermark made from the bitmap of
// a WatermarkProvider, drawn by WatermarkObjectDrawable.
package com.fenriro.sdk.ve.effects.watermark

import com.fenriro.sdk.core.effects.IVisualEffectDrawable

data class BitmapWatermarkBuilder(
    private val watermarkProvider: WatermarkProvider
) : WatermarkBuilder {

    override fun buildWatermarkObject(alignment: WatermarkAlignment): IVisualEffectDrawable? =
        watermarkProvider.getWatermarkBitmap()?.let { WatermarkObjectDrawable(it, alignment) }
}

// Stand-in for the video-editor SDK (not served by any registry): the source of the watermark image
// drawn on videos; null means no watermark.
package com.fenriro.sdk.ve.effects.watermark

import android.graphics.Bitmap

interface WatermarkProvider {
    fun getWatermarkBitmap(): Bitmap?
}

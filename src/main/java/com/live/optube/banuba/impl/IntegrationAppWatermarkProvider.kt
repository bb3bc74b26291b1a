/*
 * Supplies the watermark as a bitmap decoded from app resources, reading them through
 * OptubeApplication's shared context because the provider is given no context of its own.
 */
package com.live.optube.banuba.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fenriro.sdk.ve.effects.watermark.WatermarkProvider
import com.live.optube.OptubeApplication
import com.live.optube.R

/**
 * The app's logo, drawn on every exported video.
 */
class IntegrationAppWatermarkProvider : WatermarkProvider {
    /**
     * Decodes the drawable again on each call; decodeResource returns null when the resource
     * cannot be decoded as a bitmap, hence the nullable result.
     */
    override fun getWatermarkBitmap(): Bitmap? =
        BitmapFactory.decodeResource(OptubeApplication.context.resources, R.drawable.ic_logo)
}

// Stand-in for the video-editor SDK (not served by any registry): the mark shown where the camera sets
// its exposure: a white ring that fades in when exposure starts and fades out when it is cancelled.
// The same view is returned on every call, so it can be added and removed.
package com.fenriro.sdk.ve.flow.provider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.fenriro.sdk.cameraui.data.CameraExposureAnimationProvider

class SimpleExposureAnimationProvider : CameraExposureAnimationProvider {

    private var view: View? = null

    override fun provideView(context: Context): View = view ?: RingView(context).also {
        it.alpha = 0f
        view = it
    }

    override fun animateStartExposure() {
        view?.animate()?.alpha(1f)?.setDuration(ANIMATION_MS)?.start()
    }

    override fun animateCancelExposure() {
        view?.animate()?.alpha(0f)?.setDuration(ANIMATION_MS)?.start()
    }

    private class RingView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2 * context.resources.displayMetrics.density
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val radius = minOf(width, height) / 2f - paint.strokeWidth
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
    }

    private companion object {
        const val ANIMATION_MS = 200L
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the gestures over the camera
// preview: a tap (to set the exposure point, while that gesture is on), a double tap (to switch
// cameras) and a pinch (to zoom).
package com.fenriro.sdk.cameraui.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.roundToInt

class CameraGesturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CameraGestureCallback {
        fun onZoomChangedCallback(zoom: Int)
        fun onSingleTapConfirmed(event: MotionEvent, xPosition: Float, yPosition: Float)
        fun onSwitchFacing()
    }

    private var callback: CameraGestureCallback? = null
    private var exposureGestureEnabled = true

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!exposureGestureEnabled) return false
            callback?.onSingleTapConfirmed(e, e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            callback?.onSwitchFacing()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = ((detector.scaleFactor - 1f) * ZOOM_STEPS_PER_SCALE).roundToInt()
            if (zoom == 0) return false
            callback?.onZoomChangedCallback(zoom)
            return true
        }
    })

    fun setCameraGestureCallback(callback: CameraGestureCallback) {
        this.callback = callback
    }

    fun setExposureGestureEnabled(enabled: Boolean) {
        exposureGestureEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private companion object {
        const val ZOOM_STEPS_PER_SCALE = 50f
    }
}

/*
 * Turns a touch gesture into start, end and location callbacks. onTouch keeps a private copy of
 * the latest event, and each move posts a runnable that reports that copy's coordinates. The
 * runnable reposts itself every LOCATION_UPDATE_DELAY_MS while the gesture lasts, so a finger held
 * still keeps reporting its last position.
 */
package com.fenriro.sdk.veui.ui.widget.pixelate

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * [View.OnTouchListener] that reports the touch location and keeps repeating the last
 * move location periodically while the gesture is in progress.
 */
class PixelateDragTouchListener(private val actionCallback: ActionCallback) :
    View.OnTouchListener {

    /**
     * Whether touch gesture is in progress or not.
     */
    var isInProgress: Boolean = false
        private set

    private var previousEvent: MotionEvent? = null
    private val handler = Handler()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Recycles the previous copy before replacing it, since the framework may reuse the passed
        // event after this call.
        previousEvent?.recycle()
        previousEvent = MotionEvent.obtain(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isInProgress = true
                actionCallback.onStart()
            }
            MotionEvent.ACTION_MOVE -> {
                // Clears pending posts so only one repeating update chain runs at a time.
                handler.removeCallbacksAndMessages(null)
                handler.post(RepetitiveLocationUpdate())
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // A pending update then sees this false and stops without reposting.
                isInProgress = false
                actionCallback.onEnd()
            }
        }
        // Consuming every event keeps the following move and up events coming to this listener.
        return true
    }

    private inner class RepetitiveLocationUpdate : Runnable {
        override fun run() {
            previousEvent?.let { event ->
                if (isInProgress) {
                    if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                        actionCallback.onLocation(
                            event.x,
                            event.y,
                            event.rawX,
                            event.rawY
                        )
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(
                            RepetitiveLocationUpdate(),
                            LOCATION_UPDATE_DELAY_MS
                        )
                    }
                }
            }
        }
    }

    interface ActionCallback {
        fun onStart()

        fun onEnd()

        /**
         * fingerX and fingerY receive the raw screen coordinates, while x and y receive the
         * view-relative ones.
         */
        fun onLocation(x: Float, y: Float, fingerX: Float, fingerY: Float)
    }

    companion object {
        private const val LOCATION_UPDATE_DELAY_MS = 30L
    }
}

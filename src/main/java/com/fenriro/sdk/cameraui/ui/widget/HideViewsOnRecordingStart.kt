package com.fenriro.sdk.cameraui.ui.widget

import android.view.View

internal class HideViewsOnRecordingStart(private val thisApply: List<View>) : ()-> Unit{
    override fun invoke() {
        thisApply.forEach {
            // INVISIBLE rather than GONE keeps each view's layout space, so siblings never shift.
            it.visibility = View.INVISIBLE
        }
    }
}

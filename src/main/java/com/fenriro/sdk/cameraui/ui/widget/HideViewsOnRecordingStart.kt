/*
 * Makes each given view invisible, keeping its layout space, when recording starts.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.view.View

internal class HideViewsOnRecordingStart(private val views: List<View>) : ()-> Unit{
    override fun invoke() {
        views.forEach {
            it.visibility = View.INVISIBLE
        }
    }
}

/*
 * Makes each given view visible again when recording stops.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.view.View

internal class ShowViewsOnRecordingStop(private val views: List<View>) : ()-> Unit{
    override fun invoke() {
        views.forEach {
            it.visibility = View.VISIBLE
        }
    }
}

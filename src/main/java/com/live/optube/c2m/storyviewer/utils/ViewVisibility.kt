package com.live.optube.c2m.storyviewer.utils

import android.view.View
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView

/**
 * The story viewer's names for the app's visibility helpers: show makes a view VISIBLE, hide makes
 * it GONE.
 */
fun View.show(): Unit = showView()

fun View.hide(): Unit = hideView()

@JvmName("showOf")
fun show(view: View): Unit = view.showView()

@JvmName("hideOf")
fun hide(view: View): Unit = view.hideView()

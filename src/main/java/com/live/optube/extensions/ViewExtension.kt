/*
 * Shortens common View calls: it resolves drawables, colors and color state lists through the
 * view's own context, and switches visibility and enabled state. showView(false) and hideView use
 * GONE, which frees the layout space, while invisible keeps it. Top-level wrappers forward a view
 * argument to the matching extension.
 */
package com.live.optube.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

fun View.drawable(drawableResource: Int): Drawable? {
    return ContextCompat.getDrawable(context, drawableResource)
}

fun View.color(color: Int): Int {
    return ContextCompat.getColor(context, color)
}

fun View.colorStateList(color: Int): ColorStateList? {
    return ContextCompat.getColorStateList(context, color)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.showView(show: Boolean) {
    visibility = if (show) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

// Callers also pass the view as an argument.
@JvmName("showViewOf")
fun showView(view: View): Unit = view.showView()

/**
 * Each wrapper needs its JvmName because an extension on View compiles to a static method with the
 * same JVM signature as a top-level function taking that View.
 */
@JvmName("showViewOf")
fun showView(view: View, show: Boolean): Unit = view.showView(show)

@JvmName("hideViewOf")
fun hideView(view: View): Unit = view.hideView()

package com.live.optube.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

fun View.drawable(drawableResource: Int): Drawable? {
    return ContextCompat.getDrawable(context, drawableResource)
}

fun View.color(color: Int): Int {
    // Takes a color resource id and returns the resolved ARGB value.
    return ContextCompat.getColor(context, color)
}

fun View.colorStateList(color: Int): ColorStateList? {
    return ContextCompat.getColorStateList(context, color)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.showView(show: Boolean) {
    // false gives GONE, which frees the layout space; invisible() keeps it.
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

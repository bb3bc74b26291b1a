/*
 * Gives a view's bounds in screen coordinates.
 */
package com.fenriro.sdk.core.ext

import android.graphics.Rect
import android.view.View

val View.locationRect: Rect
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Right and bottom are the screen position plus width and height.
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }

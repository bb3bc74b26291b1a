/*
 * Holds a progress label, an optional icon and the icon's padding.
 */
package com.live.optube.extensions

import android.graphics.drawable.Drawable

data class MaterialProgress(val text: String, val icon: Drawable?, val iconPadding: Int)

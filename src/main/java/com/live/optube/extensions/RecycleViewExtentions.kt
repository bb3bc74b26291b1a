/*
 * Supplies a grid spacing item decoration, built with the arguments 3, 1 and false.
 */
package com.live.optube.extensions

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.widget.GridSpacingItemDecoration

fun RecyclerView.getGeneralDecoration(): RecyclerView.ItemDecoration {
    return GridSpacingItemDecoration(3, 1, false)
}

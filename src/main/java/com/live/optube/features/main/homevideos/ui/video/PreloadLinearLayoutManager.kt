package com.live.optube.features.main.homevideos.ui.video

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out one extra list length on each side of the visible area, so that the neighbouring items
 * are bound (and their thumbnails loaded) before they scroll into view.
 */
class PreloadLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val extra = if (orientation == VERTICAL) height else width
        extraLayoutSpace[0] = extra
        extraLayoutSpace[1] = extra
    }
}

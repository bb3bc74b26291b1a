/*
 * Extends LinearLayoutManager so that RecyclerView lays out extra space beyond the visible area,
 * which prepares nearby items before they scroll into view. The amount comes from a constructor
 * argument or setExtraLayoutSpace, and it falls back to a fixed default when that value is not
 * positive.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager : LinearLayoutManager {

    /**
     * The -1 start value, and any value of zero or less, means the default is used.
     */
    private  var extraLayoutSpace = -1
    private var context : Context

    companion object {
        private const val DEFAULT_EXTRA_LAYOUT_SPACE = 600
    }

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        this.context = context
    }

    constructor(context: Context, extraLayoutSpace:Int)  : super(context) {
        this.context = context
        this.extraLayoutSpace = extraLayoutSpace
    }

    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // For example, setExtraLayoutSpace(0) returns 600, while setExtraLayoutSpace(1200) returns
        // 1200.
        return if (extraLayoutSpace <= 0) DEFAULT_EXTRA_LAYOUT_SPACE else extraLayoutSpace
    }

}

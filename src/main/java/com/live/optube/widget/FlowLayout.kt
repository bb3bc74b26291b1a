/*
 * Measures and places children with the same row-wrapping rule, so onLayout puts each child where
 * onMeasure counted it. onMeasure adds up row heights to find the height and tracks the widest row
 * for the width. onLayout then works out each child's left and top from its measured size and
 * never measures again, so it relies on onMeasure having run first.
 */
package com.live.optube.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not fit
 * in the width that is left. Children keep their measured size and are spaced by [gap].
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 4dp between children, horizontally and between rows.
     */
    private val gap = (4 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit nothing ever wraps, and all children sit in one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            Int.MAX_VALUE
        else
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        var x = 0
        var rowHeight = 0
        var height = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 check means a row's first child is never wrapped, even when it is wider
            // than maxWidth. For example, with maxWidth 100, gap 4 and widths of 40: the first
            // child leaves x at 44, the second fits (44+40=84) and leaves x at 88, and the third
            // wraps (88+40=128).
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                height += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth
            // Taken before the gap is added, so a row's trailing gap is not counted in the width.
            widest = max(widest, x)
            rowHeight = max(rowHeight, child.measuredHeight)
            x += gap
        }
        // The last row adds only its own height, with no gap after it.
        height += rowHeight

        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Must match the wrap test in onMeasure, or rows land where their height was not
            // measured.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = max(rowHeight, child.measuredHeight)
        }
    }
}

// Stand-in for the video-editor SDK (not served by any registry): a row of choices (the camera's
// recording speeds); tapping one selects it and reports it.
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ItemPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ActionCallback {
        fun onSelectionChanged(view: View)
    }

    private var callback: ActionCallback? = null

    init {
        orientation = HORIZONTAL
    }

    fun setItems(items: List<View>) {
        removeAllViews()
        items.forEach { item ->
            addView(item)
            item.setOnClickListener {
                select(it)
                callback?.onSelectionChanged(it)
            }
        }
    }

    fun setChangeCallback(callback: ActionCallback) {
        this.callback = callback
    }

    /** Selects the item tagged [tag] without reporting it. */
    fun setSelectedByTag(tag: Any) {
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.tag == tag }?.let { select(it) }
    }

    private fun select(item: View) {
        for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) == item
    }
}

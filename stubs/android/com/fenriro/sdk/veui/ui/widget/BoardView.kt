// Stand-in for the video-editor SDK (not served by any registry): the layer over the editor's video
// that shows the objects placed on it (texts, stickers), each centred until it is removed.
package com.fenriro.sdk.veui.ui.widget

import android.content.Context
import android.os.ParcelUuid
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class BoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val objectViews = mutableMapOf<ParcelUuid, View>()

    /** The objects shown. */
    val objectIds: Set<ParcelUuid> get() = objectViews.keys.toSet()

    /** Shows [view] for the object [uuid], replacing the object's previous view. */
    fun putObject(uuid: ParcelUuid, view: View) {
        removeObject(uuid)
        objectViews[uuid] = view
        addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun removeObject(uuid: ParcelUuid) {
        objectViews.remove(uuid)?.let(::removeView)
    }
}

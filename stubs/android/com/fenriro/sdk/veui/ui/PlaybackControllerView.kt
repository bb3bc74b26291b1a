// Stand-in for the video-editor SDK (not served by any registry): the editor's play/pause button.
// It shows the icon of the current PlayState, taken from the theme.
package com.fenriro.sdk.veui.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

class PlaybackControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setPlayState(state: PlayState) {
        val attr = state.iconAttrResId ?: return
        val value = TypedValue()
        if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            setImageResource(value.resourceId)
        }
    }
}

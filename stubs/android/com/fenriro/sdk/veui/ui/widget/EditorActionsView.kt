// Stand-in for the video-editor SDK (not served by any registry): the editor's column of action
// buttons (music, effects, texts, stickers...) and its Next button, from view_editor_actions.
package com.fenriro.sdk.veui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenriro.sdk.veui.databinding.ViewEditorActionsBinding

class EditorActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewEditorActionsBinding = ViewEditorActionsBinding.inflate(LayoutInflater.from(context), this)
}

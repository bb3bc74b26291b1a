// Stand-in for the video-editor SDK (not served by any registry): the text input shown over the
// camera for an AR mask that writes a text. The camera of this build has no mask that takes a
// text, so Done and Cancel only close it.
package com.fenriro.sdk.veui.ui.text

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class TextOnMaskFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val close = TextView(context).apply {
            setText(android.R.string.ok)
            gravity = Gravity.CENTER
            setOnClickListener { parentFragmentManager.beginTransaction().remove(this@TextOnMaskFragment).commitAllowingStateLoss() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            addView(EditText(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        fun newInstance() = TextOnMaskFragment()
    }
}

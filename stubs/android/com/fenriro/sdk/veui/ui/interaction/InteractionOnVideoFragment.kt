// Stand-in for the video-editor SDK (not served by any registry): the editor of one interactive
// element (a question shown over the video), shown over the editor. Done saves it (an emptied text
// removes it), Cancel leaves it as it was; both close the screen.
package com.fenriro.sdk.veui.ui.interaction

import android.os.Bundle
import android.os.ParcelUuid
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InteractionOnVideoFragment : Fragment() {

    private val viewModel: InteractionOnVideoViewModel by viewModel()

    private val uuid: ParcelUuid? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable(EXTRA_UUID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply {
            setText(viewModel.find(uuid)?.text.orEmpty())
            gravity = Gravity.CENTER
        }
        val done = TextView(context).apply {
            setText(android.R.string.ok)
            gravity = Gravity.CENTER
            setOnClickListener {
                val text = input.text.toString().trim()
                val id = uuid
                when {
                    text.isNotEmpty() -> viewModel.save(id, text)
                    id != null -> viewModel.delete(id)
                }
                close()
            }
        }
        val cancel = TextView(context).apply {
            setText(android.R.string.cancel)
            gravity = Gravity.CENTER
            setOnClickListener { close() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply {
                addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(done, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val EXTRA_UUID = "EXTRA_UUID"

        fun newInstance(uuid: ParcelUuid?) = InteractionOnVideoFragment().apply {
            arguments = bundleOf(EXTRA_UUID to uuid)
        }
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the list of the interactive
// elements on the video. Picking one opens it for editing and "add" opens a new one, both through
// the host activity (EditorFragment.OnActionCallback).
package com.fenriro.sdk.veui.ui.interaction

import android.os.Bundle
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.ui.editor.EditorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EditorInteractionsDialog : DialogFragment() {

    private val viewModel: InteractionOnVideoViewModel by viewModel()

    private val actionCallback: EditorFragment.OnActionCallback?
        get() = activity as? EditorFragment.OnActionCallback

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (ITEM_PADDING_DP * context.resources.displayMetrics.density).toInt()
        val items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list = items
        val add = TextView(context).apply {
            text = "+"
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                dismiss()
                actionCallback?.onEditorAddInteractionOnVideo()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ScrollView(context).apply { addView(items) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(add, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.interactions.observe(viewLifecycleOwner) { interactions ->
            val items = list ?: return@observe
            val padding = (ITEM_PADDING_DP * resources.displayMetrics.density).toInt()
            items.removeAllViews()
            interactions.forEach { interaction ->
                items.addView(TextView(requireContext()).apply {
                    text = interaction.text
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener { open(interaction.uuid) }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    private fun open(uuid: ParcelUuid) {
        dismiss()
        actionCallback?.onEditorOpenInteractionOnVideo(ObjectEffect.InteractionEffect(uuid))
    }

    companion object {
        private const val ITEM_PADDING_DP = 16

        fun newInstance() = EditorInteractionsDialog()
    }
}

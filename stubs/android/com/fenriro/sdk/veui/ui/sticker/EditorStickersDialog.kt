// Stand-in for the video-editor SDK (not served by any registry): the sticker picker. It shows a
// search field over a grid of stickers that loads more pages while it is scrolled; a picked
// sticker goes to the activity (OnStickerEffectChangeHandler) and closes the picker.
package com.fenriro.sdk.veui.ui.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.ui.OnStickerEffectChangeHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class EditorStickersDialog : DialogFragment() {

    private val viewModel: EditorStickersViewModel by viewModel()
    private val imageLoader: ImageLoader by inject { parametersOf(this) }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        EditorStickersAdapter(imageLoader) { params ->
            if (params.sticker != null) {
                viewModel.onStickerPicked()
                (activity as? OnStickerEffectChangeHandler)?.onStickerEffectAdded(params)
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val search = EditText(context).apply {
            setHint(R.string.editor_stickers_search_hint)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                viewModel.search(view.text.toString())
                true
            }
        }
        val grid = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = this@EditorStickersDialog.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { adapter.itemSize = view.width / SPAN_COUNT }
        viewModel.stickers.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        if (savedInstanceState == null) viewModel.search("")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val SPAN_COUNT = 4

        fun newInstance() = EditorStickersDialog()
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the cover screen. The user moves
// through the exported video to pick a frame; Next saves it as the cover and hands it to the
// activity (CoverActionCallback), Cancel goes back.
package com.fenriro.sdk.veui.ui.cover

import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.CoverActionCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExtendedCoverImageFragment : Fragment() {

    private val viewModel: CoverImageViewModel by viewModel {
        val metrics = resources.displayMetrics
        parametersOf(Size(metrics.widthPixels, metrics.heightPixels))
    }

    private val coverActionCallback: CoverActionCallback?
        get() = parentFragment as? CoverActionCallback ?: activity as? CoverActionCallback

    private var preview: ImageView? = null
    private var nextButton: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val seekBar = SeekBar(context).apply {
            max = viewModel.totalDurationMs.toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) viewModel.selectPosition(progress.toLong())
                }

                override fun onStartTrackingTouch(bar: SeekBar) = Unit
                override fun onStopTrackingTouch(bar: SeekBar) = Unit
            })
        }
        val cancel = TextView(context).apply {
            setText(android.R.string.cancel)
            gravity = Gravity.CENTER
            setOnClickListener { coverActionCallback?.onCoverCancel() }
        }
        val next = TextView(context).apply {
            setText(android.R.string.ok)
            gravity = Gravity.CENTER
            setOnClickListener {
                isEnabled = false
                viewModel.saveCover()
            }
        }
        this.preview = preview
        this.nextButton = next
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(next, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(seekBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.coverFrame.observe(viewLifecycleOwner) { preview?.setImageBitmap(it) }
        viewModel.coverSaved.observe(viewLifecycleOwner) { event ->
            nextButton?.isEnabled = true
            val uri = event.getContentIfNotHandled() ?: return@observe
            if (uri == Uri.EMPTY) {
                Toast.makeText(requireContext(), R.string.cover_save_error, Toast.LENGTH_SHORT).show()
            } else {
                coverActionCallback?.onCoverNext(uri)
            }
        }
        if (savedInstanceState == null) viewModel.selectPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        preview = null
        nextButton = null
    }

    companion object {
        fun newInstance() = ExtendedCoverImageFragment()
    }
}

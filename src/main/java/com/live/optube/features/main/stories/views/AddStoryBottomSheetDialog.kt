/*
 * Bottom sheet that lets the user choose between a story video and a story photo and reports the
 * choice through a callback. show(fragmentManager, callback) stores the callback and displays the
 * sheet. Tapping the video row passes 0 and the photo row passes 1, and either tap then dismisses
 * the sheet. The view binding is created in onCreateDialog, returned as the content view in
 * onCreateView and cleared in onDestroyView.
 */
package com.live.optube.features.main.stories.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.BottomSheetAddStoryBinding

class AddStoryBottomSheetDialog : BottomSheetDialogFragment() {
    private var _binding: BottomSheetAddStoryBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = BottomSheetAddStoryBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is shown, when the Material sheet container exists; its background
        // is made transparent so only the layout's own background shows.
        dialog.setOnShowListener {
            val outsideLayout =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            outsideLayout.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the binding made in onCreateDialog instead of inflating here, since
        // DialogFragment creates the dialog before it asks for the view.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initView() {
        binding.itemVideo.tvItem.text = getString(R.string.story_videos)
        binding.itemPhotos.tvItem.text = getString(R.string.story_photo)
        binding.itemVideo.ivIcon.setImageResource(R.drawable.ic_story_video)
        binding.itemPhotos.ivIcon.setImageResource(R.drawable.ic_story_photo)
    }

    private fun initClickListeners() {
        binding.itemVideo.holder.setOnClickListener {
            // The isInitialized check stops a sheet shown through the plain show(manager, tag)
            // from throwing on a tap.
            if (::callback.isInitialized) callback(0)
            this.dismiss()
        }

        binding.itemPhotos.holder.setOnClickListener {
            if (::callback.isInitialized) callback(1)
            this.dismiss()
        }
    }

    private fun startFenriro() {
    }

    fun captureVideo() {
    }

    /**
     * This must be set through show(fragmentManager, callback); otherwise a click only
     * dismisses the sheet.
     */
    lateinit var callback: (typeId: Int) -> Unit
    fun show(fragmentManager: FragmentManager, callback: (typeId: Int) -> Unit) {
        this.callback = callback
        show(fragmentManager,tag)
    }

    companion object {

        const val TAG = "AddStoryBottomSheetDialog"

        @JvmStatic
        fun newInstance() = AddStoryBottomSheetDialog()
    }

}

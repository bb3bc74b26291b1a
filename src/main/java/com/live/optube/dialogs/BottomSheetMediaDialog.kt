/*
 * Shows a bottom sheet with two choices, gallery or camera, for either images or videos, and
 * reports the choice through a callback before dismissing. The image or video mode is stored in
 * the fragment arguments by newInstance and read in onViewCreated, so it survives recreation. The
 * callback lives only in a field set by show. The binding is inflated in onCreateDialog, returned
 * by onCreateView and cleared in onDestroyView.
 */
package com.live.optube.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.DialogBottomSheetMediaBinding

const val IMAGE_DIALOG = "IMAGE_DIALOG"

const val IMAGE_VIDEO_DIALOG = "IMAGE_VIDEO_DIALOG"

class BottomSheetMediaDialog : BottomSheetDialogFragment() {

    private var _binding: DialogBottomSheetMediaBinding? = null
    private val binding: DialogBottomSheetMediaBinding
        get() = _binding!!

    lateinit var callback: (dialogAction: Int?) -> Unit

    /**
     * Stays true when the fragment has no arguments, so an instance not built by newInstance shows
     * the image labels.
     */
    private var isImage: Boolean = true

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance(isImage: Boolean) = BottomSheetMediaDialog().apply {
            val bundle = Bundle().apply {
                putBoolean("isImage", isImage)
            }
            arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogBottomSheetMediaBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // The container is only looked up once the dialog is showing, and its background is made
        // transparent so the layout's own background shows.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getBoolean returns false when the key is missing, so arguments without isImage
            // switch the sheet to video labels.
            isImage = it.getBoolean("isImage")
        }
        // Only the texts change in video mode; the buttons still report 1 and 2, so the caller
        // must remember which mode it opened to read the code.
        if (!isImage) {
            binding.btnPhotoGallery.text = getString(R.string.pick_video)
            binding.btnPhotoCamera.text = getString(R.string.capture_video)
            binding.tvTitle.text = getString(R.string.upload_video_from)
        }
        binding.btnPhotoGallery.setOnClickListener { photoGallerySelected() }
        binding.btnPhotoCamera.setOnClickListener { photoCameraSelected() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Action codes: 1 gallery, 2 camera
    private fun photoGallerySelected() {
        // Without a callback, for example when shown through the inherited show rather than the
        // overload below, a tap only closes the sheet.
        if (::callback.isInitialized) callback(1)
        dismiss()
    }

    private fun photoCameraSelected() {
        if (::callback.isInitialized) callback(2)
        dismiss()
    }

    fun show(
        fragmentManager: FragmentManager,
        callback: (dialogAction: Int?) -> Unit,
    ) {
        // The callback is set before showing so it is ready before the first tap; each call
        // replaces the previous one.
        this.callback = callback

        show(fragmentManager, tag)
    }
}

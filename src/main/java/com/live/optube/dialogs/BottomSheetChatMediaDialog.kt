/*
 * Shows a bottom sheet with four media sources: gallery photo, camera photo, video capture and
 * gallery video. Each button passes one action constant to the caller's callback and then
 * dismisses the sheet. The view binding is inflated in onCreateDialog, returned from onCreateView
 * and cleared in onDestroyView, so binding can only be read between those calls. The callback is
 * supplied through newInstance or the show overload and is kept only in a field, not in the
 * arguments.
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
import com.live.optube.databinding.DialogChatMediaSelectionBinding
import com.live.optube.utils.CAPTURE_IMAGE
import com.live.optube.utils.CAPTURE_VIDEO
import com.live.optube.utils.PICK_IMAGE
import com.live.optube.utils.PICK_VIDEO

class BottomSheetChatMediaDialog : BottomSheetDialogFragment() {

    /**
     * Backing field for binding; the non-null getter throws if it is read before onCreateDialog or
     * after onDestroyView.
     */
    private var _binding: DialogChatMediaSelectionBinding? = null
    private val binding: DialogChatMediaSelectionBinding
        get() = _binding!!

    lateinit var callback: (dialogAction: Int?) -> Unit

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance(callback: (dialogAction: Int?) -> Unit) = BottomSheetChatMediaDialog()
            .apply {
                this.callback = callback
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here because onCreateDialog runs before onCreateView, which only
        // returns this root.
        _binding = DialogChatMediaSelectionBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view is only looked up once the dialog is showing, and its
        // background is cleared there so only the layout's own background shows.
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
        binding.btnPhotoGallery.setOnClickListener { photoGallerySelected() }
        binding.btnPhotoCamera.setOnClickListener { photoCameraSelected() }
        binding.btnVideoCapture.setOnClickListener { videoCameraSelected() }
        binding.btnVideoGallery.setOnClickListener { videoGallerySelected() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Action codes: the modes of createImageIntent
    private fun photoGallerySelected() {
        // The initialization check keeps a tap from throwing when no callback was set, for example
        // after the fragment is recreated; the sheet closes either way.
        if (::callback.isInitialized) callback(PICK_IMAGE)
        dismiss()
    }

    private fun photoCameraSelected() {
        if (::callback.isInitialized) callback(CAPTURE_IMAGE)
        dismiss()
    }

    private fun videoGallerySelected() {
        if (::callback.isInitialized) callback(PICK_VIDEO)
        dismiss()
    }

    private fun videoCameraSelected() {
        if (::callback.isInitialized) callback(CAPTURE_VIDEO)
        dismiss()
    }

    fun show(
        fragmentManager: FragmentManager,
        callback: (dialogAction: Int?) -> Unit,
    ) {
        // The callback is stored before showing, so it is in place before any button can be
        // tapped; it replaces one given to newInstance.
        this.callback = callback

        show(fragmentManager, tag)
    }
}

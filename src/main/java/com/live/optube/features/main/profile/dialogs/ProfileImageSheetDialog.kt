/*
 * Shows a bottom sheet with a view-profile-image button and a view-stories button. A tap reports
 * the choice to a callback as a ProfileImageAction type, then dismisses the sheet. The binding is
 * inflated in onCreateDialog, returned from onCreateView and released in onDestroyView, so it can
 * be used only between those calls. The show overload stores the callback before showing; a sheet
 * shown without one still dismisses on a tap but reports nothing.
 */
package com.live.optube.features.main.profile.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.DialogBottomSheetProfileOptionsBinding

class ProfileImageSheetDialog : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance() = ProfileImageSheetDialog()
    }
    private var _binding: DialogBottomSheetProfileOptionsBinding? = null

    /**
     * Throws NullPointerException if read before onCreateDialog or after onDestroyView.
     */
    private val binding: DialogBottomSheetProfileOptionsBinding get() = _binding!!

    /**
     * Held only in memory, so a sheet recreated by the FragmentManager starts with it unset, which
     * the isInitialized checks allow for.
     */
    lateinit var callback: (Int) -> Unit

    private var isImage = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogBottomSheetProfileOptionsBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Makes the sheet container transparent so the layout's own background shows
            (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundResource(android.R.color.transparent)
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

        arguments?.let{
            // getBoolean returns false when the key is absent; if there are no arguments at all,
            // the default true remains.
            isImage = it.getBoolean("isImage")
        }

        binding.btViewProfileImage.setOnClickListener {
            if (::callback.isInitialized) {
                callback(ProfileImageAction.VIEW_PROFILE_IMAGE.type)
            }
            dismiss()
        }

        binding.btViewStories.setOnClickListener {
            if (::callback.isInitialized) {
                callback(ProfileImageAction.VIEW_USER_STORIES.type)
            }
            dismiss()
        }
    }

    // Removes the binding field
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun show(fragmentManager: FragmentManager, callback: (Int) -> Unit) {
        this.callback = callback
        // this.tag is the fragment's current tag, which is null for a fresh instance.
        show(fragmentManager, this.tag)
    }


}

/*
 * Shows a bottom sheet with an Allow button, runs a caller-supplied callback when Allow is
 * clicked, then closes the sheet. The view binding is inflated in onCreateDialog, returned by
 * onCreateView, wired in onViewCreated and cleared in onDestroyView. Callers use
 * show(fragmentManager, callback) so that the callback is set before the sheet appears.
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
import com.live.optube.databinding.DialogBottomSheetPermissionsBinding

class BottomSheetPermissionsDialog : BottomSheetDialogFragment() {

    private var _binding: DialogBottomSheetPermissionsBinding? = null
    /**
     * Only valid between onCreateDialog and onDestroyView; reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Set by show(fragmentManager, callback). It is not in the arguments, so a dialog shown
     * another way or recreated by the system only dismisses when Allow is clicked.
     */
    lateinit var callback: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView because DialogFragment creates the dialog
        // before it asks for the view, so onCreateView can return the root that is already
        // inflated.
        _binding = DialogBottomSheetPermissionsBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // The Material container is looked up once the dialog is shown and its content is in
        // place; making it transparent lets the layout's own background and shape show through.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAllow.setOnClickListener {
            allowButtonClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun allowButtonClicked() {
        if (::callback.isInitialized) callback.invoke()
        dismiss()
    }

    fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
        this.callback = callback
        // Here tag is this fragment's own tag, which is null until the fragment is added, so the
        // sheet is shown without a tag.
        show(fragmentManager, tag)
    }

    companion object {

        @JvmStatic
        fun newInstance(): BottomSheetPermissionsDialog {
            return BottomSheetPermissionsDialog()
        }
    }
}

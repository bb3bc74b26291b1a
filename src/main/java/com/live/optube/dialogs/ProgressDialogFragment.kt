/*
 * Shows a progress dialog as a DialogFragment that can't be cancelled and doesn't dim the screen.
 * It uses a fixed tag, so code holding only a FragmentManager can open and close it. show builds a
 * new instance and adds it under DIALOG_TAG, and hide looks up a fragment with that tag and
 * dismisses it if one is present. The binding is inflated in onCreateDialog, returned by
 * onCreateView and cleared in onDestroyView.
 */
package com.live.optube.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.live.optube.R
import com.live.optube.databinding.DialogProgressBinding

class ProgressDialogFragment : DialogFragment() {

    //------------------------------------------------------------------
    // General
    //------------------------------------------------------------------

    // ViewBinding
    private var _binding: DialogProgressBinding? = null
    private val binding get() = _binding!!

    //------------------------------------------------------------------
    // Dialog Fragment Setup
    //------------------------------------------------------------------

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Setup View Binding
        _binding = DialogProgressBinding.inflate(LayoutInflater.from(context))

        // Setup View
        val dialog = Dialog(requireContext(), R.style.ProgressDialog)
        // Requested before any content is added, because a window feature must be requested before
        // the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Setup Background
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing the dim flag leaves the screen behind at full brightness, so only the progress
        // layout appears over it.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //------------------------------------------------------------------
    // Companion Object
    //------------------------------------------------------------------

    companion object {

        fun show(fragmentManager: FragmentManager) {
            val dialog = ProgressDialogFragment()
            // DialogFragment applies its own cancelable flag to the dialog when it sets it up, so
            // the flag is set here as well as on the dialog.
            dialog.isCancelable = false
            dialog.show(fragmentManager, DIALOG_TAG)
        }

        /**
         * Does nothing when no fragment with the tag is found; if show was called more than once,
         * each call dismisses only one of them.
         */
        fun hide(fragmentManager: FragmentManager) {
            // Remove Progress Dialog Fragment
            fragmentManager.findFragmentByTag(DIALOG_TAG)?.let {
                (it as DialogFragment).dismiss()
            }
        }

        // Tag
        private const val DIALOG_TAG = "DIALOG_TAG_PROGRESS"
    }
}

/*
 * Shows a modal dialog for accepting the terms of use, whose message has two tappable phrases that
 * open web pages. Confirm records acceptance through ApplicationManager. Both Confirm and Cancel
 * report to the host activity when it implements PopupDialogListener, using the two tags that
 * newInstance stores in the arguments. Back press and outside taps don't close the dialog, so the
 * user leaves it through these two buttons.
 */
package com.live.optube.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.live.optube.R
import com.live.optube.databinding.DialogTermsOfUseBinding
import com.live.optube.extensions.makeLinks
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.Utils

class TermsOfUseDialog : BaseDialogFragment() {

    //------------------------------------------------------------------
    // General
    //------------------------------------------------------------------

    // ViewBinding
    private var _binding: DialogTermsOfUseBinding? = null
    private val binding get() = _binding!!

    //------------------------------------------------------------------
    // Dialog Fragment Setup
    //------------------------------------------------------------------

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Setup View Binding
        _binding = DialogTermsOfUseBinding.inflate(LayoutInflater.from(context))
        // Set on the fragment as well as on the dialog, because DialogFragment reapplies its own
        // flag to the dialog when it sets it up.
        isCancelable = false

        // Setup View
        val dialog = Dialog(requireContext(), R.style.SwapBoxDialogStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup Buttons
        binding.btnConfirm.setOnClickListener {
            onConfirmationButtonClicked()
        }

        binding.btnCancel.setOnClickListener {
            dismissDialog()
        }

        val tvMessage = binding.tvMessage
        // Each Pair links a phrase of the message text to a listener that opens the matching page
        // with Utils.openWebPage. requireContext is read at click time, while the fragment is
        // attached.
        tvMessage.makeLinks(
                Pair("Terms of Use", View.OnClickListener {
                    Utils.openWebPage(requireContext(), "https://vendor.example/term-of-use.html")
                }),
                Pair("Privacy Policy", View.OnClickListener {
                    Utils.openWebPage(requireContext(), "https://vendor.example/privacy-policy.html")
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //------------------------------------------------------------------
    // Actions
    //------------------------------------------------------------------

    private fun onConfirmationButtonClicked() {
        // Acceptance is recorded first, so it is stored even when no listener is told or the
        // arguments are missing.
        ApplicationManager.updateAnonymousUserAcceptTermsOfUse(true)
        if (activity is PopupDialogListener) {
            val bundle = arguments
            // Arguments are null only when the dialog was built without newInstance; in that case
            // the listener is skipped but the dialog still closes. The !! assertions throw if a
            // tag was not stored.
            if (bundle != null) {
                (activity as PopupDialogListener).onDialogConfirmButtonClicked(
                        bundle.getString(EXTRA_DIALOG_CALLER_TAG)!!,
                        bundle.getString(EXTRA_DIALOG_TAG)!!
                )
            }
        }
        dismiss()
    }

    private fun dismissDialog() {
        if (activity is PopupDialogListener) {
            val bundle = arguments
            // Reports only the dialog tag, while confirm also passes the caller tag; the stored
            // acceptance is not changed on this path.
            if (bundle != null) {
                (activity as PopupDialogListener).onDialogClose(
                        bundle.getString(EXTRA_DIALOG_TAG)!!
                )
            }
        }
        dismiss()
    }

    //------------------------------------------------------------------
    // Companion Object
    //------------------------------------------------------------------

    companion object {

        // Extras
        private const val EXTRA_DIALOG_CALLER_TAG = "EXTRA_DIALOG_CALLER_TAG"
        private const val EXTRA_DIALOG_TAG = "EXTRA_DIALOG_TAG"

        @JvmStatic
        fun newInstance(
                callerTag: String, dialogTag: String
        ): TermsOfUseDialog {
            // Both tags go into the arguments, which survive recreation of the fragment, so the
            // buttons can still report them afterwards.
            val dialog = TermsOfUseDialog()
            val bundle = Bundle().also {
                it.putString(EXTRA_DIALOG_CALLER_TAG, callerTag)
                it.putString(EXTRA_DIALOG_TAG, dialogTag)

            }
            dialog.arguments = bundle
            return dialog
        }
    }
}

/*
 * Shows a non-cancelable alert whose title, message and button labels come from the argument
 * bundle that newInstance builds, with an optional third button. The view binding is inflated in
 * onCreateDialog, handed back as the content view in onCreateView and cleared in onDestroyView, so
 * binding is only usable between those calls. Each button click notifies the host activity only
 * when it implements PopupDialogListener, then dismisses. Confirm and extra clicks pass both the
 * caller tag and the dialog tag, while cancel passes only the dialog tag.
 */
package com.live.optube.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.live.optube.R
import com.live.optube.databinding.DialogAlertStyleTwoBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.underlineText
import com.live.optube.interfaces.PopupDialogListener

class AlertStyleTwoDialog : BaseDialogFragment() {

    private var _binding: DialogAlertStyleTwoBinding? = null
    /**
     * Throws if read before onCreateDialog has inflated the layout or after onDestroyView has
     * cleared it.
     */
    private val binding
        get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogAlertStyleTwoBinding.inflate(LayoutInflater.from(context))
        // Both the fragment flag and the Dialog flags are set, so the back key and outside touches
        // do nothing and only the buttons can close the dialog.
        isCancelable = false
        return Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment calls onCreateDialog before onCreateView, so the binding already exists
        // here and is not inflated a second time.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { b ->

            b.getString(EXTRA_DIALOG_TITLE)?.let {
                binding.tvTitle.text = it
            }

            b.getString(EXTRA_DIALOG_MESSAGE)?.let {
                binding.tvMessage.text = it
            }

            b.getString(EXTRA_DIALOG_CONFIRMATION_BUTTON)?.let {
                binding.btnConfirm.text = it
            }

            b.getString(EXTRA_DIALOG_CANCEL_BUTTON)?.let {
                binding.btnCancel.text = it
            }

            // The let block returns Unit when the key holds text, so the elvis branch runs only
            // when getString returns null. For example, newInstance(..., extraButton = null) never
            // stores the key, and the extra button is hidden.
            b.getString(EXTRA_DIALOG_EXTRA_BUTTON)?.let {
                binding.btnExtra.text = it
            } ?: binding.btnExtra.hideView()

            binding.btnConfirm.setOnClickListener {
                onConfirmationButtonClicked()
            }

            binding.btnCancel.underlineText()

            binding.btnCancel.setOnClickListener {
                dismissDialog()
            }

            binding.btnExtra.setOnClickListener {
                onExtraButtonClicked()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onConfirmationButtonClicked() {
        activity?.let {
            if (it is PopupDialogListener) {
                // The non-null assertions hold only because newInstance always stores both tags.
                arguments?.let { b ->
                    it.onDialogConfirmButtonClicked(
                        b.getString(EXTRA_DIALOG_CALLER_TAG)!!,
                        b.getString(EXTRA_DIALOG_TAG)!!
                    )
                }
            }
        }
        // Runs whether or not the activity listened, so the dialog closes after every confirm
        // click.
        dismiss()
    }

    private fun onExtraButtonClicked() {
        activity?.let {
            if (it is PopupDialogListener) {
                arguments?.let { b ->
                    it.onDialogExtraButtonClicked(
                        b.getString(EXTRA_DIALOG_CALLER_TAG)!!,
                        b.getString(EXTRA_DIALOG_TAG)!!
                    )
                }
            }
        }
        // Closes the dialog after the extra button, even when no listener was notified.
        dismiss()
    }

    /**
     * Unlike the confirm and extra handlers, this one reports only the dialog tag, through
     * onDialogClose.
     */
    private fun dismissDialog() {
        activity?.let {
            if (it is PopupDialogListener) {
                arguments?.let { b ->
                    it.onDialogClose(
                        b.getString(EXTRA_DIALOG_TAG)!!
                    )
                }
            }
        }
        dismiss()
    }

    companion object {
        private const val EXTRA_DIALOG_CALLER_TAG = "EXTRA_DIALOG_CALLER_TAG"
        private const val EXTRA_DIALOG_TAG = "EXTRA_DIALOG_TAG"

        private const val EXTRA_DIALOG_TITLE = "EXTRA_DIALOG_TITLE"
        private const val EXTRA_DIALOG_MESSAGE = "EXTRA_DIALOG_MESSAGE"
        private const val EXTRA_DIALOG_CONFIRMATION_BUTTON = "EXTRA_DIALOG_CONFIRMATION_BUTTON"
        private const val EXTRA_DIALOG_CANCEL_BUTTON = "EXTRA_DIALOG_CANCEL_BUTTON"
        private const val EXTRA_DIALOG_EXTRA_BUTTON = "EXTRA_DIALOG_EXTRA_BUTTON"

        /**
         * Create a new instance of [AlertStyleTwoDialog].
         *
         * @param title Title of the dialog
         * @param message Message of the dialog
         * @param confirmationButton Confirmation button text of the dialog
         * @param cancelButton Cancel button text of the dialog
         * @param extraButton Extra button text of the dialog; the button is hidden when null
         *
         * @return A new instance of [AlertStyleTwoDialog]
         *
         */
        @JvmStatic
        fun newInstance(
            callerTag: String,
            dialogTag: String,
            title: String,
            message: String,
            confirmationButton: String,
            cancelButton: String,
            extraButton: String? = null
        ): AlertStyleTwoDialog {

            val fragment = AlertStyleTwoDialog()

            val b = Bundle()
            b.putString(EXTRA_DIALOG_CALLER_TAG, callerTag)
            b.putString(EXTRA_DIALOG_TAG, dialogTag)
            b.putString(EXTRA_DIALOG_TITLE, title)
            b.putString(EXTRA_DIALOG_MESSAGE, message)
            b.putString(EXTRA_DIALOG_CONFIRMATION_BUTTON, confirmationButton)
            b.putString(EXTRA_DIALOG_CANCEL_BUTTON, cancelButton)

            // The key is written only for non-null text, and the missing key is what onViewCreated
            // uses to hide the extra button.
            extraButton?.run {
                b.putString(EXTRA_DIALOG_EXTRA_BUTTON, this)
            }
            fragment.arguments = b
            return fragment
        }
    }
}

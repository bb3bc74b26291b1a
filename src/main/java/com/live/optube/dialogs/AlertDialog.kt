package com.live.optube.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.DialogAlertBinding
import com.live.optube.interfaces.PopupDialogListener

/**
 * Fragment dialog for showing alert.
 */
class AlertDialog : BaseDialogFragment() {

    /**
     * Valid only from onCreateDialog until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogAlertBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Set only by the newInstance overload that takes a listener. When it is null, the confirm and
     * cancel callbacks are skipped and the dialog just closes.
     */
    private var popupDialogListener: PopupDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView because DialogFragment creates the dialog
        // first, so onCreateView can return this root.
        _binding = DialogAlertBinding.inflate(LayoutInflater.from(context))
        isCancelable = false
        return Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            // Back press and outside taps cannot close it, so the buttons are the only way out and
            // the only source of callbacks.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Must be requested before the dialog receives its content view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the layout defaults stay and neither button gets a click handler.
        arguments?.let { b ->

            b.getString(EXTRA_DIALOG_TITLE)?.let {
                binding.tvTitle.text = it
            }

            b.getString(EXTRA_DIALOG_MESSAGE)?.let {
                binding.tvMessage.text = it
            }

            // A missing key also reads as 0, which means no image and hides the view.
            b.getInt(EXTRA_DIALOG_IMAGE).apply {
                if (this == 0) binding.dialogImage.hide()
                else binding.dialogImage.setImageResource(this)
            }

            b.getString(EXTRA_DIALOG_CONFIRMATION_BUTTON)?.let {
                binding.btnConfirm.text = it
            }

            b.getString(EXTRA_DIALOG_CANCEL_BUTTON)?.let {
                binding.btnCancel.text = it
            }

            binding.btnConfirm.setOnClickListener {
                onConfirmationButtonClicked()
            }

            binding.btnCancel.setOnClickListener {
                dismissDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onConfirmationButtonClicked() {
        // Both tags are read with !!, so notifying a listener needs arguments built by
        // newInstance.
        arguments?.let { b ->
            popupDialogListener?.let {
                val callerTag = b.getString(EXTRA_DIALOG_CALLER_TAG)!!
                val dialogTag = b.getString(EXTRA_DIALOG_TAG)!!

                it.onDialogConfirmButtonClicked(callerTag, dialogTag)
            }
        }
        // Runs whether or not a listener was notified.
        dismiss()
    }

    private fun dismissDialog() {
        // The listener field receives onDialogClose with the caller tag here; the host activity
        // receives it with the dialog tag below when it implements PopupDialogListener.
        arguments?.let { b ->
            popupDialogListener?.let { it ->
                val callerTag = b.getString(EXTRA_DIALOG_CALLER_TAG)!!

                it.onDialogClose(callerTag)
            }
        }
        activity?.let {
            if (it is PopupDialogListener) {
                arguments?.let { b ->
                    it.let { pdl ->
                        val dialogTag = b.getString(EXTRA_DIALOG_TAG)!!

                        pdl.onDialogClose(dialogTag)
                    }
                }
            }
        }

        dismiss()
    }

    companion object {
        /**
         * These keys are private, so only newInstance writes these arguments.
         */
        private const val EXTRA_DIALOG_CALLER_TAG = "EXTRA_DIALOG_CALLER_TAG"
        private const val EXTRA_DIALOG_TAG = "EXTRA_DIALOG_TAG"
        private const val EXTRA_DIALOG_TITLE = "EXTRA_DIALOG_TITLE"
        private const val EXTRA_DIALOG_MESSAGE = "EXTRA_DIALOG_MESSAGE"
        private const val EXTRA_DIALOG_IMAGE = "EXTRA_DIALOG_IMAGE"
        private const val EXTRA_DIALOG_CONFIRMATION_BUTTON = "EXTRA_DIALOG_CONFIRMATION_BUTTON"
        private const val EXTRA_DIALOG_CANCEL_BUTTON = "EXTRA_DIALOG_CANCEL_BUTTON"

        /**
         * Create a new instance of [AlertDialog].
         *
         * @param title Title of the dialog
         * @param message Message of the dialog
         * @param image Image of the dialog
         * @param confirmationButton Confirmation button text of the dialog
         * @param cancelButton Cancel button text of the dialog
         *
         * @return A new instance of [AlertDialog]
         *
         */
        @JvmStatic
        fun newInstance(
            callerTag: String,
            dialogTag: String,
            title: String,
            message: String,
            image: Int = 0,
            confirmationButton: String,
            cancelButton: String,
        ): AlertDialog {

            val fragment = AlertDialog()

            val b = Bundle()
            b.putString(EXTRA_DIALOG_CALLER_TAG, callerTag)
            b.putString(EXTRA_DIALOG_TAG, dialogTag)
            b.putString(EXTRA_DIALOG_TITLE, title)
            b.putString(EXTRA_DIALOG_MESSAGE, message)
            b.putInt(EXTRA_DIALOG_IMAGE, image)
            b.putString(EXTRA_DIALOG_CONFIRMATION_BUTTON, confirmationButton)
            b.putString(EXTRA_DIALOG_CANCEL_BUTTON, cancelButton)

            // The framework restores arguments when the fragment is recreated.
            fragment.arguments = b

            return fragment
        }

        /**
         * Create a new instance of [AlertDialog].
         *
         * @param title Title of the dialog
         * @param message Message of the dialog
         * @param image Image of the dialog
         * @param confirmationButton Confirmation button text of the dialog
         * @param cancelButton Cancel button text of the dialog
         * @param popupDialogListener An instance of class that implements [PopupDialogListener]
         *
         * @return A new instance of [AlertDialog]
         *
         */
        @JvmStatic
        fun newInstance(
            callerTag: String,
            dialogTag: String,
            title: String,
            message: String,
            image: Int = 0,
            confirmationButton: String,
            cancelButton: String,
            popupDialogListener: PopupDialogListener,
        ): AlertDialog {

            val fragment = AlertDialog()
            // The listener is held in a field only; the arguments carry no listener.
            fragment.popupDialogListener = popupDialogListener

            val b = Bundle()
            b.putString(EXTRA_DIALOG_CALLER_TAG, callerTag)
            b.putString(EXTRA_DIALOG_TAG, dialogTag)
            b.putString(EXTRA_DIALOG_TITLE, title)
            b.putString(EXTRA_DIALOG_MESSAGE, message)
            b.putInt(EXTRA_DIALOG_IMAGE, image)
            b.putString(EXTRA_DIALOG_CONFIRMATION_BUTTON, confirmationButton)
            b.putString(EXTRA_DIALOG_CANCEL_BUTTON, cancelButton)

            fragment.arguments = b

            return fragment
        }
    }
}

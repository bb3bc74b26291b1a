package com.live.optube.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.live.optube.R
import com.live.optube.databinding.DialogApiErrorBinding
import com.live.optube.interfaces.PopupDialogListener

/**
 * Shows a message with one button. The button closes the dialog and reports the dialog tag to the
 * activity through PopupDialogListener.onDialogClose, if the activity is one.
 */
open class ApiErrorDialog : BaseDialogFragment() {

    private var _binding: DialogApiErrorBinding? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because DialogFragment builds its dialog before onCreateView returns this
        // root.
        _binding = DialogApiErrorBinding.inflate(LayoutInflater.from(context))
        return Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            // The button is the only way out, so the close is always reported.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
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
        arguments?.let { b ->
            binding.tvMessage.text = b.getString(EXTRA_DIALOG_MESSAGE)
            binding.btnCancel.text = b.getString(EXTRA_DIALOG_BUTTON)
        }
        binding.btnCancel.setOnClickListener {
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun dismissDialog() {
        val listener = activity
        val dialogTag = arguments?.getString(EXTRA_DIALOG_TAG)
        dismiss()
        if (listener is PopupDialogListener && dialogTag != null) {
            listener.onDialogClose(dialogTag)
        }
    }

    companion object {
        private const val EXTRA_DIALOG_TAG = "EXTRA_DIALOG_TAG"
        private const val EXTRA_DIALOG_CALLER_TAG = "EXTRA_DIALOG_CALLER_TAG"
        private const val EXTRA_DIALOG_MESSAGE = "EXTRA_DIALOG_MESSAGE"
        private const val EXTRA_DIALOG_BUTTON = "EXTRA_DIALOG_BUTTON"

        /**
         * Puts the tags, the message and the button text in the dialog's arguments.
         */
        internal fun <T : ApiErrorDialog> T.withArguments(
            dialogTag: String,
            callerTag: String,
            message: String,
            buttonTitle: String
        ): T {
            arguments = Bundle().apply {
                putString(EXTRA_DIALOG_TAG, dialogTag)
                putString(EXTRA_DIALOG_CALLER_TAG, callerTag)
                putString(EXTRA_DIALOG_MESSAGE, message)
                putString(EXTRA_DIALOG_BUTTON, buttonTitle)
            }
            return this
        }

        @JvmStatic
        fun newInstance(
            dialogTag: String,
            callerTag: String,
            message: String,
            buttonTitle: String
        ): ApiErrorDialog = ApiErrorDialog().withArguments(dialogTag, callerTag, message, buttonTitle)
    }
}

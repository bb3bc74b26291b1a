/*
 * Shows a titleless dialog holding a list for menu options, and a tap outside it closes it.
 * onCreateDialog sets the base class flag and inflates the layout before building the dialog, and
 * onCreateView then returns that layout as the content view. onViewCreated then calls initViews,
 * which builds the four options Profile, Discovery, Messgaes and Notifications, with only the
 * first marked as the profile entry.
 */
package com.live.optube.dialogs.moredialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.live.optube.R
import com.live.optube.databinding.DialogContextMenuBinding
import com.live.optube.dialogs.BaseDialogFragment
import com.live.optube.dialogs.moredialog.models.MoreOption

class ContextMenuDialog : BaseDialogFragment() {
    private var _binding: DialogContextMenuBinding? = null
    /**
     * Throws until onCreateDialog has inflated the layout.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { return binding.root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }
    private fun initViews() {
        val rcMoreOption = binding.rcMoreOption
        // Each option pairs a display name with a key and a drawable, and isPorfile set to true
        // marks the entry that MoreOptionAdapter draws with its header layout.
        val items =  listOf(
            MoreOption(
                optionName = "Profile",
                opetionKey = "profile",
                optionIcon = R.drawable.ic_baseline_person_24,
                isPorfile = true
            ),
            MoreOption(
                optionName = "Discovery",
                opetionKey = "discovery",
                optionIcon = R.drawable.ic_search_black_24dp,
                isPorfile = false
            ),
            MoreOption(
                optionName = "Messgaes",
                opetionKey = "messages",
                optionIcon = R.drawable.ic_outline_message_24,
                isPorfile = false
            ),
            MoreOption(
                optionName = "Notifications",
                opetionKey = "notification",
                optionIcon = R.drawable.ic_baseline_notifications_24,
                isPorfile = false
            )
        )
    }




    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the base class before the layout and the dialog are made.
        isOptionMenuDialog = true
        _binding = DialogContextMenuBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    companion object {
        /**
         * Takes no arguments, so the dialog carries no state through its arguments.
         */
        @JvmStatic
        fun newInstance() = ContextMenuDialog()
    }
}

/*
 * Shows a dialog of actions on another user's profile and passes the tapped one back to the
 * caller. newInstance puts the block state and the mutual-follow flag into the arguments bundle
 * and keeps the callback on the instance. onCreateDialog inflates the binding, onCreateView
 * returns its root, and onViewCreated reads the flags and builds the option list for the
 * RecyclerView adapter. Tapping a row dismisses the dialog before the callback runs.
 */
package com.live.optube.dialogs.otherUserOptions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.live.optube.R
import com.live.optube.databinding.FragmentOtherUserOptionsBinding
import com.live.optube.dialogs.otherUserOptions.adapters.OtherUserOptionsAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OtherUserOptionsFragment : Hilt_OtherUserOptionsFragment() {
    /**
     * Set only in onCreateDialog; the binding getter throws if it is read before that.
     */
    var _binding: FragmentOtherUserOptionsBinding? = null
    private val binding get() = _binding!!
    var isBothRelation: Boolean = false
    /**
     * Held only in memory and not in the arguments, so after the fragment is recreated it stays
     * uninitialized.
     */
    private lateinit var callBack: (BottomSheetOption, Int) -> Unit

    companion object {
        @JvmStatic
        fun newInstance(
            isUnBlock: Boolean,
            isBothRelation: Boolean,
            callBack: (BottomSheetOption, Int) -> Unit
        ): OtherUserOptionsFragment {
            return OtherUserOptionsFragment().apply {
                this.callBack = callBack
                arguments = Bundle().apply {
                    // These keys must match the reads in onViewCreated; a missing key reads as
                    // false, which gives Block and no Unfollow.
                    putBoolean("isUnblock", isUnBlock)
                    putBoolean("followStatus", isBothRelation)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated in onCreateDialog
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val isUnBlock = it.getBoolean("isUnblock")
            // Kept in the field because initViews reads it directly instead of taking it as a
            // parameter.
            isBothRelation = it.getBoolean("followStatus")
            initViews(isUnBlock)
        }
    }

    private fun initViews(isUnBlock: Boolean) {
        // With isUnBlock false and isBothRelation true the list is Report, Block, Unfollow,
        // Cancel; with both false it is Report, Block, Cancel.
        val options = ArrayList<BottomSheetOption>()
        options.add(
            BottomSheetOption(
                getString(R.string.report_user), OptionItem.REPORT_USER.value
            )
        )
        if (isUnBlock) {
            options.add(
                BottomSheetOption(
                    getString(R.string.unblcok), OptionItem.UNBLOCK.value
                )
            )

        } else {
            options.add(
                BottomSheetOption(
                    getString(R.string.block), OptionItem.BLOCK.value
                )
            )
        }
        if (isBothRelation) {
            options.add(
                BottomSheetOption(
                    getString(R.string.unfollow), OptionItem.UNFOLLOW.value
                )
            )
        }
        // Cancel always stays last.
        options.add(
            BottomSheetOption(
                getString(R.string.cancel),
                OptionItem.CANCEL.value,
                R.color.gray
            )
        )

        binding.rcOtherUserOptions.apply {
            adapter =
                OtherUserOptionsAdapter(options) { option, position ->
                    dismiss()
                    // Covers the recreated case where callBack was never set; the dialog still
                    // closes, but nothing is passed back.
                    if (::callBack.isInitialized) callBack(option, position)
                }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentOtherUserOptionsBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext(), R.style.SwapBoxDialogStyle)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

}

/*
 * Shows a dialog telling how many likes a user received across all videos, with an OK button that
 * closes it. newInstance packs the user name and count into the arguments. onCreateDialog inflates
 * the layout and builds a titleless dialog that closes on an outside tap. onCreateView returns
 * that inflated root, and onViewCreated reads the arguments back and writes the message.
 */
package com.live.optube.dialogs.likesdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.FragmentManager

import com.live.optube.R
import com.live.optube.databinding.FragmentLikesDialogBinding
import com.live.optube.dialogs.BaseDialogFragment

class LikesDialogFragment : BaseDialogFragment() {

    private var _binding: FragmentLikesDialogBinding? = null
    /**
     * Non-null only after onCreateDialog has inflated the layout.
     */
    private val binding get() = _binding!!

    private var totalCount: Int? = null
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the base class flag while the fragment is created, before the dialog is built.
        isLikesDialog = true
    }

    companion object {

        @JvmStatic
        fun newInstance(userName: String?, likesCount: Int) =
            LikesDialogFragment().apply {
                arguments = Bundle().apply {
                    // The likes count travels under the "notificationType" key
                    putInt("notificationType", likesCount)
                    putString("username", userName)
                }

            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This works because a DialogFragment calls onCreateDialog before onCreateView, so
        // _binding is already set here.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentLikesDialogBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        val dialog = Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            userName = it.getString("username")
            // A missing count key reads as 0, while with no arguments at all both fields stay
            // null.
            totalCount = it.getInt("notificationType")
        }

        binding.tvTotalLikes.text = "$userName received a total of $totalCount likes \n across all videos"

        binding.tvOk.setOnClickListener { dismiss() }
    }

}

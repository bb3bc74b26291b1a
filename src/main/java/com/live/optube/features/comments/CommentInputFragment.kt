/*
 * Shows a bottom sheet with a text field for writing a comment or a reply, prefilled from its
 * arguments bundle. Each edit goes to the host's CommentInputListener through onCommentChanged. A
 * tap on send with non-empty text closes the sheet, then calls onReplayCommentClick with the text
 * and position when isReply is set, or onAddCommentClicked otherwise. The binding is inflated in
 * onCreateDialog, returned by onCreateView and only wired up in onViewCreated, so that order must
 * hold.
 */
package com.live.optube.features.comments

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.FragmentCommentInputBinding

class CommentInputFragment : BottomSheetDialogFragment() {
   var _binding: FragmentCommentInputBinding? = null
    /**
     * Throws if read before onCreateDialog has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * While this is null, edits and sends reach no one.
     */
    var commentListner: CommentInputListener? = null
    var enteredText: String? = null
    var username: String? = null
    var comment:String? = null
    /**
     * Stays -1 when the arguments carry no position.
     */
    var position: Int = -1
    var isReply = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is created, so the sheet picks up this style.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.etAddComment.requestFocus()
        arguments?.let {
            enteredText = it.getString("enteredComment")
            username = it.getString("username")
            isReply = it.getBoolean("isReplay")
            comment = it.getString("comment")
            position = it.getInt("position", -1)
            if (username != null) {
                // A username switches the hint to a reply prompt; without one, the layout's own
                // hint stays.
                binding.etAddComment.hint = "Reply to $username"
            }
            binding.etAddComment.setText(enteredText)

        }
        binding.imgSendComment.setOnClickListener {
            if (binding.etAddComment.text.toString().isNotEmpty()) {
                dismiss()
                // The add path passes no text, so a host can only get it from onCommentChanged.
                if (isReply) {
                    commentListner?.onReplayCommentClick(binding.etAddComment.text.toString(), position)
                } else {
                    commentListner?.onAddCommentClicked()
                }
            }
        }
        binding.etAddComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                commentListner?.onCommentChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because onCreateDialog runs before onCreateView, which returns
        // binding.root.
        _binding = FragmentCommentInputBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?: throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout")
            // Clears the background of the sheet's container so the inflated layout's own
            // background shows.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }
}

/*
 * A bottom sheet offers two story actions, and each button passes its option code to a callback
 * and closes the sheet, while cancelling passes the cancel code. Callers use show(fragmentManager,
 * callback), which stores the callback before showing. The binding is created in onCreateDialog,
 * returned as the content in onCreateView, and cleared in onDestroyView, so it is only usable
 * between those calls.
 */
package com.live.optube.features.main.stories.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.c2m.storyviewer.dialogs.StoryOptions
import com.live.optube.databinding.DialogBottomSheetStoryViewOptionsBinding

class StoryViewOptionsSheetDialog : BottomSheetDialogFragment() {
    private var _binding: DialogBottomSheetStoryViewOptionsBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView, because the backing field is
     * null then.
     */
    private val binding get() = _binding!!

    /**
     * Set through show(fragmentManager, callback); a click or cancel while it is unset (e.g. after
     * recreation) is ignored.
     */
    lateinit var callback: (Int) -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because a DialogFragment runs onCreateDialog before onCreateView, so
        // onCreateView can simply return binding.root.
        _binding = DialogBottomSheetStoryViewOptionsBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Make the bottom sheet container transparent so the layout's own background shows
        dialog.setOnShowListener {
            (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundResource(
                android.R.color.transparent
            )
        }
        return dialog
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

        binding.btnAddStory.setOnClickListener {
            if (::callback.isInitialized) callback.invoke(StoryOptions.ADD_STORY.type)
            // dismiss() does not trigger onCancel, so choosing a button reports only that button's
            // code and never CANCEL as well.
            dismiss()
        }
        binding.btnMyStories.setOnClickListener {
            if (::callback.isInitialized) callback.invoke(StoryOptions.VIEW_STORY.type)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    fun show(fragmentManager: FragmentManager, callback: (Int) -> Unit) {
        this.callback = callback
        // Uses the fragment's own tag, which is null until the fragment has been added.
        this.show(fragmentManager, tag)
    }

    /**
     * Runs on back press or a tap outside the sheet, not on dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (::callback.isInitialized) callback.invoke(StoryOptions.CANCEL.type)
    }

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance(): StoryViewOptionsSheetDialog {
            return StoryViewOptionsSheetDialog()
        }
    }

}

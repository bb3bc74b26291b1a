/*
 * Shows a gift image, loaded from a URL with Glide, in an untitled, undimmed, transparent dialog
 * pinned near the top of the screen. The companion show stores the URL in the arguments and adds
 * the fragment under a fixed tag, and hide looks up that tag to dismiss it. The view binding is
 * created in onCreateDialog, returned from onCreateView, filled in onViewCreated and cleared in
 * onDestroyView.
 */
package com.live.optube.features.gitfs.topgifters.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.databinding.DialogGifPreviewBinding

class GiftPreviewDialogFragment : DialogFragment() {

    private var _binding: DialogGifPreviewBinding? = null
    /**
     * Throws if read outside the span from onCreateDialog to onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {

        fun show(fragmentManager: FragmentManager, imageUrl: String) {
            val previewDialogFragment = GiftPreviewDialogFragment()
            val bundle = Bundle()
            bundle.putString("gifUrl", imageUrl)
            previewDialogFragment.arguments = bundle
            previewDialogFragment.show(fragmentManager, "DIALOG_TAG_PROGRESS")
        }

        fun hide(fragmentManager: FragmentManager) {
            // Matches only the tag used by show; if no such fragment is found, nothing happens.
            val fragmentByTag = fragmentManager.findFragmentByTag("DIALOG_TAG_PROGRESS")
            fragmentByTag?.let {
                (it as DialogFragment).dismiss()
            }
        }

    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment creates the dialog while getting its layout inflater, which happens
        // before onCreateView, so the binding is ready when onCreateView reads it.
        _binding = DialogGifPreviewBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext(), R.style.ProgressDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        val params = dialog.window?.attributes
        // With TOP gravity, y is a downward offset from the top edge, here 250 pixels.
        params?.y = 250
        dialog.window?.attributes = params!!
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val url = it.getString("gifUrl")
            Glide.with(requireContext())
                .load(url)
                .placeholder(R.drawable.ic_logo)
                .into(binding.ivImage)
        }
        binding.ivImage

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

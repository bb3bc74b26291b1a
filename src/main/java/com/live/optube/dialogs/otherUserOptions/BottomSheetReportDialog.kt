/*
 * Shows a bottom sheet that lists report reasons about another user and hands the chosen
 * ReportDetails to a callback. showBottomSheet stores the inputs, and onCreateDialog inflates the
 * binding. onViewCreated then wires the adapter and the title, and onDestroyView drops the
 * binding. Picking a reason dismisses the sheet before the callback runs.
 */
package com.live.optube.dialogs.otherUserOptions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.BottomSheetReportUserBinding
import com.live.optube.dialogs.otherUserOptions.adapters.OtherUserReportAdapter
import com.live.optube.dialogs.otherUserOptions.models.ReportDetails
import com.live.optube.features.user.otheruser.models.OtherUserDetails

/**
 * Show only through showBottomSheet: options, userDetails and callback are lateinit and read in
 * onViewCreated, so a bare show() or a system recreation dismisses the sheet at once.
 */
class BottomSheetReportDialog : BottomSheetDialogFragment() {
    private var _binding: BottomSheetReportUserBinding? = null
    /**
     * It is non-null only from onCreateDialog until onDestroyView, and reading it outside that
     * span throws.
     */
    private val binding get() = _binding!!
    lateinit var callback: (ReportDetails) -> Unit
    private lateinit var otherUserReportAdapter: OtherUserReportAdapter
    private lateinit var options: ArrayList<ReportDetails>
    private lateinit var userDetails: OtherUserDetails

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here because onCreateDialog runs before onCreateView, which only
        // returns this root and ignores its inflater.
        _binding = BottomSheetReportUserBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Make the sheet container transparent so the layout's own background shows
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            sheet.setBackgroundResource(android.R.color.transparent)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::options.isInitialized || !::userDetails.isInitialized || !::callback.isInitialized) {
            dismiss()
            return
        }
        otherUserReportAdapter = OtherUserReportAdapter(options) {
            // Dismissal is requested before the callback runs, and dismiss() commits
            // asynchronously, so the sheet may still be on screen during the callback.
            dismiss()
            callback(it)
        }
        // Formats the title string resource with the user's name as its argument.
        binding.tvReportTitle.text = getString(R.string.report_user_title, userDetails.name)
        binding.rcReportOptions.adapter = otherUserReportAdapter
        otherUserReportAdapter.setDataSource(options)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showBottomSheet(
        fragmentManager: FragmentManager,
        userDetails: OtherUserDetails,
        options: ArrayList<ReportDetails>,
        callback: (ReportDetails) -> Unit,
    ) {
        this.callback = callback
        this.options = options
        this.userDetails = userDetails
        // No tag is set before the first show, so this.tag is null and the fragment is added
        // without a tag.
        this.show(fragmentManager, this.tag)
    }

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance() = BottomSheetReportDialog()
    }
}

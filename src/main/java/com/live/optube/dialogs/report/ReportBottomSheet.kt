/*
 * Shows a bottom sheet where the user picks one reason from a radio group and sends a report for a
 * piece of content through ReportViewModel. newInstance stores the content id, report type, title
 * and dismiss callback on the instance. onCreateDialog inflates the binding, onCreateView returns
 * its root, and onViewCreated wires the listeners and the observer. When the view model's
 * reportContent LiveData emits, a toast is shown and the sheet dismisses, which then runs the
 * stored callback. Showing the sheet also posts an OnPauseEvent on the default EventBus.
 */
package com.live.optube.dialogs.report

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.DialogBottomSheetReportBinding
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.getColor
import com.live.optube.extensions.toast
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ReportBottomSheet : Hilt_ReportBottomSheet() {

    private var _binding: DialogBottomSheetReportBinding? = null
    /**
     * Throws if _binding is null; it is set in onCreateDialog, which runs before onCreateView and
     * onViewCreated, so reads from those methods find it set.
     */
    private val binding get() = _binding!!

    /**
     * These four lateinit fields are set only by newInstance, and reading one before it is set
     * throws; this is why onViewCreated and onDismiss check isInitialized first.
     */
    private lateinit var type: ReportType
    private lateinit var contentId: String
    private lateinit var title: String
    private lateinit var dismissCallback: () -> Unit
    private val reportViewModel: ReportViewModel by viewModels()

    /**
     * Assigned in the show listener, so it stays null until the dialog is first shown.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * The constructor parameter has no val, so the string is not stored on the constant;
     * reportContent maps each constant to its string itself.
     */
    enum class ReportType(type: String) {
        VIDEO("video"),
        POST("post"),
        USER("user"),
        LIVE("live"),
        MESSAGE("message"),
        STORY("story"),
        COMMENT("comment"),
        REPLY("reply")
    }

    companion object {
        @JvmStatic
        fun newInstance(
            contentId: String, type: ReportType, title: String, callback: () -> Unit
        ) = ReportBottomSheet().apply {
            // These fields are assigned directly rather than through arguments, so a sheet the
            // system recreates has none of them and dismisses itself at once.
            this.contentId = contentId
            this.type = type
            this.title = title
            dismissCallback = callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before onCreateDialog builds the dialog, so the dialog picks up this
        // theme.
        setStyle(STYLE_NORMAL, R.style.LoginDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView because onCreateDialog runs first, and
        // onCreateView only returns this root.
        _binding = DialogBottomSheetReportBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // The design_bottom_sheet container is looked up inside the show listener, after the
        // dialog is shown, and then resized and given a transparent background.
        dialog.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            setupRatio(bottomSheetDialog!!)
            val containerLayout =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            containerLayout.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title stands in for all four fields because newInstance assigns them together; returning
        // here also skips wiring the listeners that would read type and contentId.
        if (!::title.isInitialized) {
            dismiss()
            return
        }
        binding.title.text = title

        binding.closeBtn.setOnClickListener {
            dismiss()
        }

        // Every label is reset to mako before the checked one turns purple, so at most one label
        // is highlighted; an id that matches no branch leaves all ten in mako.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            binding.reportNudity.setTextColor(getColor(R.color.mako))
            binding.reportViolence.setTextColor(getColor(R.color.mako))
            binding.reportHarassment.setTextColor(getColor(R.color.mako))
            binding.reportSuicide.setTextColor(getColor(R.color.mako))
            binding.reportFalseInformation.setTextColor(getColor(R.color.mako))
            binding.reportSpam.setTextColor(getColor(R.color.mako))
            binding.reportUnauthorizedSales.setTextColor(getColor(R.color.mako))
            binding.reportHateSpeech.setTextColor(getColor(R.color.mako))
            binding.reportTerrorism.setTextColor(getColor(R.color.mako))
            binding.reportSomethingElse.setTextColor(getColor(R.color.mako))
            when (binding.radioGroup.checkedRadioButtonId) {
                R.id.report_nudity -> binding.reportNudity.setTextColor(getColor(R.color.purple))
                R.id.report_violence -> binding.reportViolence.setTextColor(getColor(R.color.purple))
                R.id.report_harassment -> binding.reportHarassment.setTextColor(getColor(R.color.purple))
                R.id.report_suicide -> binding.reportSuicide.setTextColor(getColor(R.color.purple))
                R.id.report_false_information -> binding.reportFalseInformation.setTextColor(
                    getColor(R.color.purple)
                )
                R.id.report_spam -> binding.reportSpam.setTextColor(getColor(R.color.purple))
                R.id.report_unauthorized_sales -> binding.reportUnauthorizedSales.setTextColor(
                    getColor(R.color.purple)
                )
                R.id.report_hate_speech -> binding.reportHateSpeech.setTextColor(getColor(R.color.purple))
                R.id.report_terrorism -> binding.reportTerrorism.setTextColor(getColor(R.color.purple))
                R.id.report_something_else -> binding.reportSomethingElse.setTextColor(getColor(R.color.purple))
            }
        }

        // With nothing checked, checkedRadioButtonId is -1, which matches no branch, so tapping
        // the button sends nothing; each branch sends a fixed English reason string.
        binding.reportBtn.setOnClickListener {
            when (binding.radioGroup.checkedRadioButtonId) {
                R.id.report_nudity -> reportContent("Nudity")
                R.id.report_violence -> reportContent("Violence")
                R.id.report_harassment -> reportContent("Harassment")
                R.id.report_suicide -> reportContent("suicide or self-injury")
                R.id.report_false_information -> reportContent("False Information")
                R.id.report_spam -> reportContent("Spam")
                R.id.report_unauthorized_sales -> reportContent("Unauthorized sales")
                R.id.report_hate_speech -> reportContent("Hate speech")
                R.id.report_terrorism -> reportContent("Terrorism")
                R.id.report_something_else -> reportContent("Something else")
            }
        }

        // Bound to viewLifecycleOwner, and any emitted value is treated as success: a toast, then
        // dismiss.
        reportViewModel.reportContent.observe(viewLifecycleOwner) {
            toast(getString(R.string.successfully_reported))
            dismiss()
        }
    }

    private fun reportContent(reason: String) {
        // This local shadows the field; this.type reads the field, and the when covers all eight
        // constants.
        val type = when (this.type) {
            ReportType.VIDEO -> "video"
            ReportType.POST -> "post"
            ReportType.USER -> "user"
            ReportType.LIVE -> "live"
            ReportType.MESSAGE -> "message"
            ReportType.STORY -> "story"
            ReportType.COMMENT -> "comment"
            ReportType.REPLY -> "reply"
        }
        reportViewModel.reportContent(ReportContentRequest(contentId, type, reason))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Posted after super.show has been called for this sheet.
        EventBus.getDefault().post(OnPauseEvent())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Ignores inflater and container and returns the view inflated in onCreateDialog.
        return binding.root
    }

    // Expands the sheet and sizes it to 85% of the screen height
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // Integer math, multiplying before dividing: a height of 2340 px gives 2340 * 85 / 100 =
        // 1989 px.
        val windowHeight = displaySize(activity)[1]
        layoutParams.height = windowHeight * 85 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Reads the metrics of the window manager's default display; the size comes back as [width,
     * height].
     */
    private fun displaySize(context: Context?): IntArray {
        val displaySize = IntArray(2)
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        displaySize[0] = displayMetrics.widthPixels
        displaySize[1] = displayMetrics.heightPixels
        return displaySize
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on any dismissal, including the close button and a successful report; the check
        // skips sheets created without newInstance.
        if (::dismissCallback.isInitialized) dismissCallback()
    }
}

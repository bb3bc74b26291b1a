/*
 * Shows a bottom sheet the user cannot cancel, where they pick a birth day, month and year from
 * three popup lists and send the date to BirthDateViewModel for verification. Each pick writes one
 * field into the shared calendar and sets its flag, and the accept button turns on once all three
 * flags are set. Accept checks the date on the device, then calls verifyBirthday. The LiveData
 * observers then switch the progress bar, show a toast on error, or pass the response to
 * birthdayDialogListener and close the sheet. The binding is inflated in onCreateDialog, and
 * onCreateView and the view setup rely on that having run first.
 */
package com.live.optube.features.auth.birthdate.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.BirthDateBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.enable
import com.live.optube.extensions.makeLinks
import com.live.optube.extensions.toast
import com.live.optube.features.auth.birthdate.viewmodel.BirthDateViewModel
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.interfaces.BirthdayDialogListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class BirthDateBottomSheet : Hilt_BirthDateBottomSheet() {

    companion object {
        const val TAG = "BirthDateBottomSheet"

        /**
         * The listener is stored on the instance rather than in the arguments bundle, so only the
         * instance built here holds it. The bundle is empty, so initArgs finds none of its keys.
         */
        @JvmStatic
        fun newInstance(birthdayDialogListener: BirthdayDialogListener) =
            BirthDateBottomSheet().apply {
                this.birthdayDialogListener = birthdayDialogListener
                arguments = Bundle().apply {}
            }
    }

    private var _binding: BirthDateBottomSheetBinding? = null
    /**
     * Non-null from onCreateDialog onward; reading binding before then throws.
     */
    private val binding get() = _binding!!

    private lateinit var dayPop: ListPopupWindow
    private lateinit var monthPop: ListPopupWindow
    private lateinit var yearPop: ListPopupWindow
    private val birthDateVM: BirthDateViewModel by viewModels()
    private var shareMessageType: MessageType? = null
    private var entityId: String? = null
    private var entityDesc: String? = null
    private var entityImage: String? = null
    var birthdayDialogListener: BirthdayDialogListener? = null
    /**
     * Collects the picked day, month and year. It starts at the current date and time, so any
     * field not yet picked, and the time of day, keep those values.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Each flag becomes true after a pick from its popup and is never reset; checkAcceptEnable
     * needs all three.
     */
    var setDay = false
    var setMonth = false
    var setYear = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because a DialogFragment creates its dialog before its view; onCreateView
        // only returns this root.
        _binding = BirthDateBottomSheetBinding.inflate(LayoutInflater.from(context))
        // The sheet closes only through the cancel button or after a successful verification.
        isCancelable = false

        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's container view exists only once the dialog is shown, so the sizing and the
        // transparent background are applied in this listener.
        dialog.setOnShowListener {
            it as BottomSheetDialog
            setupRatio(it)
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initObservables()
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    private fun initObservables() {
            // Observed with the view lifecycle, so the callbacks stop once the view is destroyed.
            birthDateVM.getVerifyBirthdayResponse().observe(viewLifecycleOwner, ::onVerifyBirthdayResponseReceived)
            birthDateVM.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorReceived)
        birthDateVM.isLoading().observe(viewLifecycleOwner, ::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        // While a request runs, the accept button is disabled so the same date cannot be sent
        // twice. When loading ends, the button is enabled again.
        when (isLoading) {
            true -> {
                binding.btnAccept.isEnabled = false
                binding.pbLoadingRequests.show()
            }
            else -> {
                binding.btnAccept.isEnabled = true
                binding.pbLoadingRequests.hide()
            }
        }
    }

    private fun onErrorReceived(apiError: ApiError) {
        // The error's content is not shown; every error gives the same message.
        toast(getString(R.string.error_message))
    }

    private fun onVerifyBirthdayResponseReceived(verifyBirthdayResponse: VerifyBirthdayResponse) {
        // The listener gets the response before the sheet closes. If no listener is set, the sheet
        // still closes.
        birthdayDialogListener?.onAcceptClicked(verifyBirthdayResponse)
        dismiss()
    }

    private fun initArgs() {
        arguments?.let {
            entityId = it.getString("actionTypeReferenceId")
            entityDesc = it.getString("entityDesc")
            entityImage = it.getString("entityImage")
            // A missing key leaves its field null; actionType is cast to a nullable MessageType.
            shareMessageType = it.getSerializable("actionType") as MessageType?
        }
    }

    private fun initViews() {
        binding.spinnerDayLayout.tvFirstItem.text = getString(R.string.day)
        binding.spinnerMonthLayout.tvFirstItem.text = getString(R.string.month_string)
        binding.spinnerYearLayout.tvFirstItem.text = getString(R.string.year)

        initListeners()
        initDaysSpinner()
        initMonthsSpinner()
        initYearSpinner()
        initPrivacyPolicyText()
    }

    private fun initPrivacyPolicyText() {
        // Each pair turns its phrase in the text into a link. Both links open
        // TermsAndConditionsActivity with the page address under weburl and a title under webName.
        binding.tvTermsOfUse.makeLinks(
            Pair("Terms of Use", View.OnClickListener {
                val b = Bundle().apply {
                    putString("weburl", "https://videoapp.example/term-of-use.html")
                    putString("webName", "Terms of Use")
                }

                Intent(requireActivity(), TermsAndConditionsActivity::class.java)
                    .apply {
                        putExtras(b)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    .let {
                        startActivity(it)
                    }
            }),
            Pair("Privacy Policy", View.OnClickListener {
                val b = Bundle().apply {
                    putString("weburl", "https://videoapp.example/privacy-policy.html")
                    putString("webName", "Policy")
                }
                Intent(requireActivity(), TermsAndConditionsActivity::class.java)
                    .apply {
                        putExtras(b)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    .let {
                        startActivity(it)
                    }
            })
        )
    }

    private fun initDaysSpinner() {
        dayPop = ListPopupWindow(requireContext(), null, R.attr.listPopupWindowStyle)
        dayPop.apply {
            anchorView = binding.spinnerDayLayout.spinnerLayout
            // Days 1 to 31 are offered for every month; a day that the chosen month lacks is
            // caught only when accept is pressed.
            val item = (1..31).map { it.toString() }.toMutableList()

            val adapter = ArrayAdapter(requireContext(), R.layout.item_month, item)
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                binding.spinnerDayLayout.tvFirstItem.text = item[position]
                // The shown text is parsed back, so picking "31" sets DAY_OF_MONTH to 31.
                calendar[Calendar.DAY_OF_MONTH] = item[position].toInt()
                setDay = true
                checkAcceptEnable()
                dayPop.dismiss()
            }
        }
    }

    private fun initMonthsSpinner() {
        monthPop = ListPopupWindow(requireContext(), null, R.attr.listPopupWindowStyle)
        monthPop.apply {
            anchorView = binding.spinnerMonthLayout.spinnerLayout
            // The list position is used directly as the month, which matches Calendar's zero-based
            // months: position 0 sets MONTH to 0.
            val item = resources.getStringArray(R.array.Months).toList()

            val adapter = ArrayAdapter(requireContext(), R.layout.item_month, item)
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                binding.spinnerMonthLayout.tvFirstItem.text = item[position]
                calendar[Calendar.MONTH] = position
                setMonth = true
                checkAcceptEnable()
                monthPop.dismiss()
            }
        }
    }

    private fun initYearSpinner() {
        yearPop = ListPopupWindow(requireContext(), null, R.attr.listPopupWindowStyle)
        yearPop.apply {
            anchorView = binding.spinnerYearLayout.spinnerLayout
            val cal: Calendar = Calendar.getInstance()
            val year: Int = cal.get(Calendar.YEAR)
            // Newest year first: position 0 is the current year and the last entry is 1950, so the
            // list has (current year − 1949) entries.
            val item = (1950..year).map { it.toString() }.reversed().toMutableList()

            val adapter = ArrayAdapter(requireContext(), R.layout.item_month, item)
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                binding.spinnerYearLayout.tvFirstItem.text = item[position]
                calendar[Calendar.YEAR] = item[position].toInt()
                setYear = true
                checkAcceptEnable()
                yearPop.dismiss()
            }
        }
    }

    private fun initListeners() {
        binding.btnAccept.setOnClickListener {
            // Dates after the current moment are rejected. A date of today passes, because the
            // time of day is earlier than now. A day the chosen month does not have is rejected
            // too.
            val picked = calendar.clone() as Calendar
            picked.isLenient = false
            // picked is a non-lenient copy, so reading its time throws for a date such as 31
            // April. The lenient calendar would instead roll that date to 1 May. The lenient
            // calendar's time is the one compared with now and sent.
            if (runCatching { picked.time }.isFailure || calendar.time.after(Date())) {
                toast("Invalid birth date!")
            } else {
                birthDateVM.verifyBirthday(calendar.time)
            }
        }

        binding.btnCancel.setOnClickListener {
            birthdayDialogListener?.onCloseClicked()
            dismiss()
        }

        binding.spinnerDayLayout.spinnerLayout.setOnClickListener {
            // The popups are built in initViews after these listeners are set, so they exist
            // before any click can arrive.
            dayPop.show()
        }

        binding.spinnerMonthLayout.spinnerLayout.setOnClickListener {
            monthPop.show()
        }

        binding.spinnerYearLayout.spinnerLayout.setOnClickListener {
            yearPop.show()
        }
    }

    private fun checkAcceptEnable() {
        // The button is only ever enabled here, never disabled, and only after all three picks.
        if (setDay && setMonth && setYear) {
            binding.btnAccept.apply {
                alpha = 1f
                enable()
            }
        }
    }

    // Expands the sheet to 80% of the screen height
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog
            .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // Index 1 of displaySize is the height in pixels; a 2000-pixel height gives a 1600-pixel
        // sheet. With no size, the sheet keeps its height and state.
        val windowHeight = displaySize()?.get(1)
        if (windowHeight != null) {
            layoutParams.height = windowHeight * 80 / 100
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun displaySize(): IntArray? {
        // The return inside apply exits displaySize with width and height. The result is null only
        // when the service is not a WindowManager.
        requireContext().getSystemService(Context.WINDOW_SERVICE).let {
            if (it is WindowManager)
                it.defaultDisplay.let { d ->
                    DisplayMetrics().apply {
                        d.getMetrics(this)
                        return intArrayOf(widthPixels, heightPixels)
                    }
                }
            else
                return null
        }
    }
}

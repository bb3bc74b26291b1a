/*
 * Collects a phone number for password recovery. The user picks a country, whose dial code and
 * flag are shown, then types the local number. On Continue the keyboard is hidden, and the dial
 * code and typed digits are joined and checked. Only a number that passes is handed to the parent
 * LoginBottomSheet to start verification.
 */
package com.live.optube.features.auth.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.databinding.FragmentForgotPasswordBinding
import com.live.optube.dialogs.countrydialog.CountryPickerDialog
import com.live.optube.domain.model.base.lookups.Country
import com.live.optube.extensions.clearError
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.isMobileNumberValid
import com.live.optube.extensions.setErrorMessage
import com.live.optube.features.auth.dialogs.LoginBottomSheet
import com.live.optube.interfaces.CountrySelectionListener
import com.live.optube.interfaces.PopupDialogListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment(R.layout.fragment_forgot_password), PopupDialogListener {

    companion object {
        @JvmStatic
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    private val binding: FragmentForgotPasswordBinding by viewBinding(FragmentForgotPasswordBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        // Set up country picker click
        binding.linearPickCountry.setOnClickListener {
            showCountryPicker()
        }

        // Continue button click
        binding.btnContinue.setOnClickListener {
            requireActivity().hideSoftKeyboard()
            // The next line casts parentFragment directly, so this fragment must be hosted inside
            // a LoginBottomSheet or the click throws.
            if(validateMobileNumber()) {
                (parentFragment as LoginBottomSheet).showForgotPasswordVerification(getMobileNumber())
            }
        }
    }

    /**
     * Plain text concatenation with no separator, e.g. a shown code of "+1" and typed "5550100"
     * give "+15550100".
     */
    private fun getMobileNumber() = binding.tvShowCountryPicker.text.toString() + binding.etPhoneNumber.text.toString()

    private fun validateMobileNumber() :Boolean {
        // An empty field fails before the combined check runs. On failure the message is shown in
        // tvPhoneNumberError; on success it is cleared so a stale error does not remain.
        return if (binding.etPhoneNumber.text.toString().isEmpty() || !getMobileNumber().isMobileNumberValid()) {
            binding.etPhoneNumber.setErrorMessage(getString(R.string.invalid_phone_number), binding.tvPhoneNumberError)
            false
        } else {
            binding.etPhoneNumber.clearError(binding.tvPhoneNumberError)
            true
        }
    }

    fun showCountryPicker() {
        // The selection rewrites tvShowCountryPicker, which getMobileNumber reads, so changing the
        // country changes the number validated on the next Continue.
        val dialog = CountryPickerDialog.newInstance(object : CountrySelectionListener {
            override fun onCountrySelected(country: Country) {
                binding.tvShowCountryPicker.text = country.dialCode
                binding.tvIcon.text = country.flag
            }
        })
        dialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * The PopupDialogListener callbacks take no action here.
     */
    override fun onDialogClose(dialogTag: String) {

    }

    override fun onDialogConfirmButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
    }

    override fun onDialogExtraButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
    }


}

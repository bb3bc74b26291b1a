/*
 * Collects a mobile number, as a country dial code followed by typed digits, and opens
 * ForgotPasswordVerificationActivity with it in the "phoneNumber" extra. The activity reuses the
 * forgot-password fragment layout as its content view. A switch button toggles between the mobile
 * and email containers and swaps their labels. The country picker writes the chosen dial code and
 * flag into the views that getMobileNumber reads. Continue hides the keyboard, checks the composed
 * number and starts the next screen only when the check passes.
 */
package com.live.optube.features.auth.forgotpassword

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.live.optube.R
import com.live.optube.databinding.FragmentForgotPasswordBinding
import com.live.optube.dialogs.countrydialog.CountryPickerDialog
import com.live.optube.domain.model.base.lookups.Country
import com.live.optube.extensions.clearError
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.hideView
import com.live.optube.extensions.isMobileNumberValid
import com.live.optube.extensions.setErrorMessage
import com.live.optube.extensions.showView
import com.live.optube.interfaces.CountrySelectionListener
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class ForgotPasswordActivity : Hilt_ForgotPasswordActivity() {

    companion object {
        @JvmStatic
        fun newInstance() = ForgotPasswordFragment()
    }

    /**
     * NONE skips locking because the binding is first read on the main thread in onCreate.
     */
    private val binding: FragmentForgotPasswordBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentForgotPasswordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        binding.apply {
            includeToolbar.toolbarTitle.setText("Forgot password")
            includeToolbar.ivBack.setOnClickListener {
                finish()
            }

            linearPickCountry.setOnClickListener { showCountryPicker() }
            btnAuthTypeSwitch.setOnClickListener {
                // The mobile container's visibility is the only record of the current mode; when
                // it is visible a tap switches to email and the button then offers the mobile
                // option.
                if(llMobileNumberContainer.isVisible) {
                    btnAuthTypeSwitch.text = getString(R.string.use_mobile_number)
                    tvAuthType.text = getString(R.string.email)
                    tvPhoneNumberError.text = getString(R.string.invalid_phone_number)
                    llMobileNumberContainer.hideView()
                    llEmailContainer.showView()
                } else {
                    btnAuthTypeSwitch.text = getString(R.string.use_email)
                    tvAuthType.text = getString(R.string.mobile_number)
                    tvPhoneNumberError.text = getString(R.string.invalid_email)
                    llMobileNumberContainer.showView()
                    llEmailContainer.hideView()
                }
            }
            btnContinue.setOnClickListener {
                // The keyboard is hidden before validation, whatever the result.
                this@ForgotPasswordActivity.hideSoftKeyboard()
                if(validateMobileNumber()) {
                    val bundle = Bundle().apply {
                        putString("phoneNumber", getMobileNumber())
                    }
                    val intent = Intent(this@ForgotPasswordActivity, ForgotPasswordVerificationActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }


    private fun getMobileNumber(): String {
        // Concatenates with no separator, e.g. "+44" and "7700" give "+447700".
        return binding.tvShowCountryPicker.text.toString() + binding.etPhoneNumber.text
    }

    private fun validateMobileNumber(): Boolean {
        // Empty digits fail before isMobileNumberValid is consulted; otherwise the whole
        // dial-code-prefixed string is checked.
        if(binding.etPhoneNumber.text.toString().isNotEmpty() && getMobileNumber().isMobileNumberValid()) {
            binding.etPhoneNumber.clearError(binding.tvPhoneNumberError)
            return true
        } else {
            binding.etPhoneNumber.setErrorMessage(getString(R.string.invalid_phone_number), binding.tvPhoneNumberError)
            return false
        }
    }

    /**
     * Until a country is picked, tvShowCountryPicker keeps whatever text the layout gives it, and
     * that text prefixes the number.
     */
    fun showCountryPicker() {
        CountryPickerDialog
            .newInstance(object : CountrySelectionListener {
                override fun onCountrySelected(country: Country) {
                    binding.tvShowCountryPicker.text = country.dialCode
                    binding.tvIcon.text = country.flag
                }
            })
            .show(supportFragmentManager)
    }

    /**
     * Confirm and extra-button results are ignored here; the country choice arrives through the
     * CountrySelectionListener instead.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {

    }

    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {

    }

    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
    }
}

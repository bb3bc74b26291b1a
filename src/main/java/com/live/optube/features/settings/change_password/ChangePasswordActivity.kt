/*
 * Shows a change-password screen that checks three password fields on the device and passes the
 * current and new password to the view model. It then reflects the view model's loading, error and
 * success LiveData back into the UI. onCreate sets the content view first, then wires the toolbar,
 * click listeners and observers against that same binding.
 */
package com.live.optube.features.settings.change_password

import android.os.Bundle
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityChangePasswordBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.clearError
import com.live.optube.extensions.hideView
import com.live.optube.extensions.isValidPassword
import com.live.optube.extensions.setErrorMessage
import com.live.optube.extensions.toast
import com.live.optube.features.settings.change_password.models.ChangePasswordRequest
import com.live.optube.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {
    /**
     * Inflation happens on first access, which is the setContentView call in onCreate on the main
     * thread, so the unsynchronized lazy mode is enough.
     */
    private val binding: ActivityChangePasswordBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangePasswordBinding.inflate(layoutInflater)
    }
    private val changePasswordViewModel: ChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initToolbar()
        initListeners()
        initObservables()
    }

    private fun initObservables() {
        changePasswordViewModel.apply {
            // Each observer is bound to this activity's lifecycle, so callbacks run only while it
            // is active and are dropped when it is destroyed.
            changePasswordResponse.observe(this@ChangePasswordActivity) {
                onChangePasswordLiveDataReceived(it)
            }
            apiErrorLiveData.observe(this@ChangePasswordActivity) { onErrorLiveDataReceived(it) }
            isLoading().observe(this@ChangePasswordActivity) { onLoadingLiveDataReceived(it) }
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) { toast(apiError.message) }
    /**
     * The send button is disabled while loading is true, which blocks a second request while the
     * progress view is shown. It is re-enabled when loading turns false.
     */
    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        if (isLoading) {
            binding.btnSend.isEnabled = false
            binding.progress.show()
        } else {
            binding.btnSend.isEnabled = true
            binding.progress.hideView()
        }
    }
    /**
     * The response body is not read, and on success the screen stays open with only a toast.
     */
    private fun onChangePasswordLiveDataReceived(responseBody: NoData) {
        toast("Password updated!")
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.change_password)
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    private fun initListeners() {
        binding.ivShowCurrentPassword.setOnClickListener {
            Utils.togglePassword(binding.etCurrentPassword, binding.ivShowCurrentPassword)
        }
        binding.ivShowNewPassword.setOnClickListener {
            Utils.togglePassword(binding.etNewPassword, binding.ivShowNewPassword)
        }
        binding.ivShowConfirmNewPassword.setOnClickListener {
            Utils.togglePassword(binding.etConfirmNewPassword, binding.ivShowConfirmNewPassword)
        }

        binding.btnCancel.setOnClickListener { finish() }

        // A request is built only when every field passes isValidForm. The confirm field is
        // compared but never sent.
        binding.btnSend.setOnClickListener {
            if (isValidForm()) {
                changePasswordViewModel.changePassword(
                    ChangePasswordRequest(
                        binding.etCurrentPassword.text.toString(),
                        binding.etNewPassword.text.toString()
                    )
                )
            }
        }
    }

    // Validates every field so that all errors are shown at once
    private fun isValidForm(): Boolean {

        // isValid is kept in a flag instead of returning early, so each field gets its error
        // either set or cleared on every tap.
        var isValid = true

        // The keyboard is hidden on every send tap, including when validation fails.
        hideSoftKeyboard()

        if (!binding.etCurrentPassword.text.toString().isValidPassword()) {
            isValid = false
            binding.etCurrentPassword.setErrorMessage(getString(R.string.password_must_be_at_least_8_characters), binding.tvCurrentPasswordError)
        } else binding.etCurrentPassword.clearError(binding.tvCurrentPasswordError)

        if (!binding.etNewPassword.text.toString().isValidPassword()) {
            isValid = false
            binding.etNewPassword.setErrorMessage(getString(R.string.password_must_be_at_least_8_characters), binding.tvNewPasswordError)
        } else binding.etNewPassword.clearError(binding.tvNewPasswordError)

        // The confirm field fails if it fails isValidPassword or differs from the new password.
        // For example, new "abcdefgh1" with confirm "abcdefgh2" takes this branch even if both
        // pass isValidPassword.
        if (
            !binding.etConfirmNewPassword.text.toString().isValidPassword()
            ||
            binding.etConfirmNewPassword.text.toString() != binding.etNewPassword.text.toString()
        ) {
            isValid = false
            // Both failure cases show the same password_match message.
            binding.etConfirmNewPassword.setErrorMessage(getString(R.string.password_match), binding.tvConfirmNewPasswordError)
        } else binding.etConfirmNewPassword.clearError(binding.tvConfirmNewPasswordError)

        return isValid
    }
}

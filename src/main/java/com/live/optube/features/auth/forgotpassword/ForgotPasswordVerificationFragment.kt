/*
 * Runs the verification step of a password reset for one mobile number. As soon as the view is
 * created, it asks the server to send a code to that number and starts a 60-second countdown that
 * keeps the resend control disabled. On update, it checks the six-character code and both password
 * fields, then calls resetPassword. When the reset succeeds, it logs in with the new password,
 * stores the authorization and registers the FCM token. It then opens MainActivity or asks the
 * parent LoginBottomSheet to show interests. Loading and error results from both view models feed
 * the same handlers, which toggle the code fields and the button progress.
 */
package com.live.optube.features.auth.forgotpassword

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.live.optube.R
import com.live.optube.databinding.FragmentForgotPasswordVerificationBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.disable
import com.live.optube.extensions.enable
import com.live.optube.extensions.focus
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.isValidPassword
import com.live.optube.extensions.mobileNumberWithoutPlus
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.toast
import com.live.optube.features.auth.dialogs.LoginBottomSheet
import com.live.optube.features.auth.login.LoginViewModel
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.ForgotPasswordRequest
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.main.MainActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.FirebaseManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 * Create instances with newInstance so that the phone-number argument exists; setupViews reads it
 * into mobileNumber, which later requests need.
 */
@AndroidEntryPoint
class ForgotPasswordVerificationFragment :
    Hilt_ForgotPasswordVerificationFragment(R.layout.fragment_forgot_password_verification) {
    ///////////////////////////////////
    private val binding by viewBinding(FragmentForgotPasswordVerificationBinding::bind)
    private val forgotPasswordViewModel by viewModels<ForgotPasswordViewModel>()
    /**
     * Both view models are scoped to this fragment. loginViewModel is used only after a successful
     * reset, to sign the user in.
     */
    private val loginViewModel by viewModels<LoginViewModel>()
    var countDownTimer: CountDownTimer? = null
    /**
     * Set in onStop when an unfinished timer is cancelled, and read in onStart to decide whether
     * to run the timer again.
     */
    private var isCountDownPaused = false
    private var isCountDownFinished = false
    ///////////////////////////////////
    lateinit var mobileNumber: String
    val TAG = "ForgotPasswordVerificationFragment"
    ///////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpVerificationFields()
        // Must run before sendVerification, because mobileNumber is lateinit and is only assigned
        // here from the arguments.
        setupViews()
        initLiveDataObservers()
        // The timer starts before the request is sent, so the resend control is disabled from the
        // first moment until onFinish enables it.
        startCountDownTimer()
        sendVerification()
        requireActivity().hideSoftKeyboard()
    }

    // region  COMMON FUNCTIONS
    private fun getOpTubeCode(): String {
        // Joins the field texts in list order; fields holding "1", "2" and "3" give "123".
        var opTubeCode = ""
        intiVerificationFields().forEach { editText ->
            opTubeCode += editText.text
        }

        return opTubeCode
    }

    private fun enableVerificationFields(isEnabled: Boolean) {
        intiVerificationFields().forEach { it.isEnabled = isEnabled }
        // Progress is shown exactly when the fields are disabled, so the button reflects the
        // loading state.
        binding.updateBtn.showProgress(!isEnabled)
    }

    // endregion
    // region Verification Fields
    private fun setUpVerificationFields() = with(intiVerificationFields()) {
        forEachIndexed { index, editText ->
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int,
                    ) {
                    }

                    // Focus moves back when a field is cleared and forward when it gets text.
                    // Clearing index 2 focuses index 1; filling the last field leaves focus there,
                    // and clearing the first leaves it in place.
                    override fun afterTextChanged(p0: Editable?) {
                        // Move focus back when a field is cleared, forward when it is filled
                        if (editText.text.isNullOrEmpty()) {
                            if (index > 0) {
                                this@with[index - 1].focus()
                            }
                        } else {
                            if (index < this@with.size - 1) {
                                this@with[index + 1].focus()
                            }
                        }
                    }
                },
            )
        }
    }

    private fun intiVerificationFields(): List<EditText> {
        return listOf()
    }

    // endregion


    // region Common Views
    private fun startCountDownTimer() {
        binding.sendAgainContainer.disable()
        isCountDownPaused = false
        isCountDownFinished = false
        countDownTimer =
            object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(p0: Long) {
                    // Uses integer division of the remaining milliseconds, so 59,400 ms shows "59
                    // S".
                    binding.tvCountDown.text = (p0 / 1000).toString() + " S"
                }

                // Marks the timer as finished so that onStop will not flag it for a restart, then
                // turns the label into the resend text and enables resending.
                override fun onFinish() {
                    isCountDownFinished = true
                    binding.tvCountDown.text = getString(R.string.resend_code)
                    binding.sendAgainContainer.enable()
                }
            }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled here so that no further ticks arrive after the fragment is destroyed.
        countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        if (isCountDownPaused) {
            isCountDownPaused = false
            // CountDownTimer.start() begins again from the full 60 seconds, not from the time left
            // when the timer was stopped.
            countDownTimer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
        // Only an existing, unfinished timer counts as paused, so a finished countdown is not
        // restarted when the screen returns.
        isCountDownPaused = countDownTimer != null && !isCountDownFinished
    }
    // endregion
    // region Network communication
    private fun sendVerification() {
        // The number is sent without its leading plus sign.
        forgotPasswordViewModel.forgotPassword(
            ForgotPasswordRequest(
                mobileNumber.mobileNumberWithoutPlus(),
            ),
        )
    }

    // endregion
    // region Live data observer
    private fun initLiveDataObservers() = with(forgotPasswordViewModel) {
        // Errors and loading from both view models go to the same handlers, so either request
        // disables the fields while it runs.
        loginViewModel.login.observe(viewLifecycleOwner, ::onLoginLiveDataReceived)
        loginViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorReceived)
        loginViewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorReceived)
        isLoading.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        forgotPassword.observe(viewLifecycleOwner, ::onVerificationSendLiveDataReceived)
        resetPassword.observe(viewLifecycleOwner, ::onResetPasswordReceived)
    }

    private fun onLoginLiveDataReceived(it: Authentication) {
        // Authorization is stored first; the user details read below come from ApplicationManager.
        // If those details are null, no navigation happens.
        ApplicationManager.setAuthorization(it)
        registerUserToken()
        ApplicationManager.userDetails?.let {
            if (it.profileCompleted == true) {
                val intent = Intent(requireActivity(), MainActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity in the
                // task when it is opened.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            } else {
                // The cast requires this fragment to be a child of LoginBottomSheet; any other
                // parent throws ClassCastException.
                EventBus.getDefault().post(OnPauseEvent())
                (parentFragment as LoginBottomSheet).showInterests()
            }
        }
    }

    fun registerUserToken() {
        // The callback receives the token and sends it with the platform value "ANDROID".
        FirebaseManager.registerUserToken() { token ->
            loginViewModel.addUpdateUserFCMToken(
                AddUserFcmToken(fcmToken = token, "ANDROID")
            )
        }
    }

    private fun onResetPasswordReceived(it: NoData) {
        // After a successful reset, signs in at once using the new password from the field, with
        // null as the third request value.
        loginViewModel.loginByMobile(
            LoginRequest(
                mobileNumber.mobileNumberWithoutPlus(),
                binding.newPasswordEdit.text.toString(),
                null,
            ),
        )
    }

    private fun onVerificationSendLiveDataReceived(it: NoData) {
        toast(getString(R.string.verfication_send_successfuly))
    }

    private fun onLoadingStateChanged(it: Boolean) {
        if (it) {
            enableVerificationFields(false)
        } else {
            enableVerificationFields(true)
        }
    }

    private fun onErrorReceived(it: ApiError?) {
        // A null error shows a toast with no message. The fields are re-enabled either way so the
        // user can try again.
        Toast.makeText(requireActivity(), it?.message, Toast.LENGTH_SHORT).show()
        enableVerificationFields(true)
    }

    // endregion
    //region validation
    private fun formValidate(): Boolean {
        // All three checks always run, so several failures queue one toast each.
        var isFormValid = true
        val password = binding.newPasswordEdit.text.toString()
        val rePassword = binding.reNewPasswordEdit.text.toString()
        // The code is valid only when it is exactly 6 characters long.
        if (getOpTubeCode().isNullOrEmpty() || getOpTubeCode().length != 6) {
            isFormValid = false
            toast(getString(R.string.invalid_code))
        }
        if (!password.isValidPassword()) {
            isFormValid = false
            toast(getString(R.string.invalid_password))
        }
        // Plain string equality, so any difference in case or spacing fails the match.
        if (password != rePassword) {
            isFormValid = false
            toast(getString(R.string.password_match))
        }
        return isFormValid
    }

    // endregion
    // region view cycle
    private fun setupViews() {
        arguments?.let { bundle ->
            mobileNumber = bundle.getString(ARG_PHONE_NUMBER).toString()
            binding.mobileNumberText.text = mobileNumber
        }
        binding.sendText.paintFlags = binding.sendText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvCountDown.paintFlags = binding.tvCountDown.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.updateBtn.setOnClickListener {
            // A code that is not 6 characters stops the flow with the fill-all-fields toast before
            // formValidate runs.
            if (getOpTubeCode().length == 6) {
                if (formValidate()) {
                    forgotPasswordViewModel.resetPassword(
                        ForgotPasswordRequest(
                            mobileNumber,
                            password = binding.newPasswordEdit.text.toString(),
                            otpCode = getOpTubeCode(),
                        ),
                    )
                }
            } else {
                toast(getString(R.string.please_fill_all_fields))
            }
        }
        binding.sendAgainContainer.setOnClickListener {
            // Only sends the request again; this becomes possible once onFinish has enabled the
            // container.
            sendVerification()
        }
    }

    companion object {
        private const val ARG_PHONE_NUMBER = "phoneNumber"

        @JvmStatic
        fun newInstance(mobileNumber: String) =
            ForgotPasswordVerificationFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_PHONE_NUMBER, mobileNumber)
                    }
            }
    }

    // endregion
}

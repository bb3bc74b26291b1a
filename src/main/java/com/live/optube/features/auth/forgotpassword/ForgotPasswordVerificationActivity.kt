/*
 * Runs the password-reset screen for a phone number passed in the launching intent. On creation it
 * requests a verification code, starts a 60-second countdown that gates resending, and waits for a
 * six-digit code plus a new password typed twice. The update button validates the form and asks
 * ForgotPasswordViewModel to reset the password. A successful reset logs in through LoginViewModel
 * with the same number and new password, and login success stores the authorization, registers the
 * push token and opens the next screen. Loading and error LiveData from both view models drive the
 * update button's progress state.
 */
package com.live.optube.features.auth.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.FragmentForgotPasswordVerificationBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.disable
import com.live.optube.extensions.enable
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.isValidPassword
import com.live.optube.extensions.mobileNumberWithoutPlus
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.auth.AuthUtil
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.auth.login.LoginViewModel
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.ForgotPasswordRequest
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.main.MainActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.FirebaseManager
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ForgotPasswordVerificationActivity : Hilt_ForgotPasswordVerificationActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking because
     * the binding is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentForgotPasswordVerificationBinding.inflate(layoutInflater) }
    /**
     * Non-null once the first countdown starts; onStop uses that to tell whether there is a
     * countdown to pause.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set by onFinish and cleared each time a countdown starts, so it is true only while the
     * resend option is offered.
     */
    private var timerFinished = false
    private var timerPaused = false
    /**
     * Assigned only in setupViews from the "phoneNumber" extra; without extras it stays
     * uninitialized and the sendVerification call in onCreate throws, while a missing key with
     * other extras present yields the text "null".
     */
    lateinit var mobileNumber: String

    private val forgotPasswordViewModel by viewModels<ForgotPasswordViewModel>()
    private val loginViewModel by viewModels<LoginViewModel>()

    val TAG = "ForgotPasswordVerificationFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before sendVerification because it is where mobileNumber is assigned and where
        // the click listeners are attached.
        setupViews()
        initLiveDataObservers()
        startCountDownTimer()
        sendVerification()
        hideSoftKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        if (timerPaused) {
            timerPaused = false
            startCountDownTimer()
        }
    }

    override fun onStop() {
        // Also cancelled when the screen is no longer visible. onStart restarts it if it was
        // still running.
        super.onStop()
        countDownTimer?.cancel()
        // Example: stopping 20 s into the countdown sets this true, so onStart begins a fresh 60
        // s; stopping after onFinish leaves it false, so the resend option stays enabled on
        // return.
        timerPaused = countDownTimer != null && !timerFinished
    }

    private fun sendVerification() {
        // Resend stays disabled while the request is pending; only the countdown's onFinish
        // re-enables it, not the request's result.
        binding.sendAgainContainer.disable()
        binding.sendAgainContainer.isClickable = false
        forgotPasswordViewModel.forgotPassword(
            ForgotPasswordRequest(
                mobileNumber = mobileNumber.mobileNumberWithoutPlus()
            )
        )
    }

    private fun enableVerificationFields(isEnabled: Boolean) {
        // The flag is inverted: disabling the fields shows the button's progress state, enabling
        // hides it.
        binding.updateBtn.showProgress(!isEnabled)
    }

    /**
     * Both view models feed the same error and loading handlers, so whichever emits last decides
     * the button's progress state.
     */
    private fun initLiveDataObservers() {
        loginViewModel.login.observe(this, ::onLoginLiveDataReceived)
        loginViewModel.apiErrorLiveData.observe(this, ::onErrorReceived)
        loginViewModel.isLoading().observe(this, ::onLoadingStateChanged)
        forgotPasswordViewModel.apiErrorLiveData.observe(this, ::onErrorReceived)
        forgotPasswordViewModel.isLoading().observe(this, ::onLoadingStateChanged)
        forgotPasswordViewModel.forgotPassword.observe(
            this,
            ::onVerificationSendLiveDataReceived
        )
        forgotPasswordViewModel.resetPassword.observe(this, ::onResetPasswordReceived)
    }

    private fun onLoginLiveDataReceived(authentication: Authentication) {
        ApplicationManager.setAuthorization(authentication)
        registerUserToken()
        // When no user details are stored, nothing navigates and the screen stays open.
        ApplicationManager.getUserDetails()?.let { user ->
            if (user.profileCompleted == true) {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP only removes the activities above MainActivity when an instance of it
                // already exists in the task.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            } else {
                // Posted before the interests screen opens, for any subscribers of OnPauseEvent.
                EventBus.getDefault().post(OnPauseEvent())
                val intent = Intent(this, LoginInterestsActivity::class.java)
                startActivity(intent)
            }
        }
    }


    fun registerUserToken() {
        FirebaseManager.registerUserToken {
            // Runs once FirebaseManager supplies the token, sending it with the platform value
            // "ANDROID".
            loginViewModel.addUpdateUserFCMToken(
                AddUserFcmToken(
                    fcmToken = it,
                    "ANDROID"
                )
            )
        }
    }

    private fun onResetPasswordReceived(noData: NoData) {
        // The password is read from the field when the reset result arrives, so it is whatever the
        // field holds at that moment.
        loginViewModel.loginByMobile(
            loginRequest = LoginRequest(
                mobileNumber = mobileNumber.mobileNumberWithoutPlus(),
                password = binding.newPasswordEdit.text.toString(),
                restoreAccount = null
            )
        )
    }

    private fun onVerificationSendLiveDataReceived(noData: NoData) {
        toast(getString(R.string.verfication_send_successfuly))
    }

    private fun onLoadingStateChanged(loadingState: Boolean) {
        if (loadingState) {
            enableVerificationFields(false)
        } else {
            enableVerificationFields(true)
        }
    }

    private fun onErrorReceived(apiError: ApiError?) {
        Toast.makeText(this, apiError?.message, Toast.LENGTH_SHORT).show()
        enableVerificationFields(true)
    }

    private fun startCountDownTimer() {
        timerFinished = false
        binding.sendAgainContainer.disable()
        // 60000 ms with 1000 ms ticks; onTick shows whole seconds by integer division, e.g. 59400
        // ms gives "59" followed by "s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.isClickable = false
                binding.sendText.showView()
                binding.tvCountDown.text =
                    AuthUtil.setColorForText(
                        "${(millisUntilFinished / 1000)}",
                        getColor(R.color.mako),
                        "s",
                        getColor(R.color.mako)
                    )
            }

            override fun onFinish() {
                timerFinished = true
                binding.sendText.hide()
                // This screen listens on the container, so the text stays unclickable and the tap reaches it.
                binding.sendAgainContainer.isClickable = true
                binding.tvCountDown.setTextColor(getColor(R.color.purple))
                binding.tvCountDown.text = getString(R.string.resend_code)
                binding.sendAgainContainer.enable()
            }
        }.start()
    }

    /**
     * Every check runs even after one fails, so several toasts can show; the result is true only
     * when the code has six characters, the password passes isValidPassword and both entries
     * match.
     */
    private fun formValidate(): Boolean {
        var isValid = true
        val newPassword = binding.newPasswordEdit.text.toString()
        val reNewPassword = binding.reNewPasswordEdit.text.toString()
        if (opTubeCode.isEmpty() || opTubeCode.length != 6) {
            toast(getString(R.string.invalid_code))
            isValid = false
        }
        if (!newPassword.isValidPassword()) {
            toast(getString(R.string.invalid_password))
            isValid = false
        }
        if (newPassword != reNewPassword) {
            toast(getString(R.string.password_match))
            isValid = false
        }
        return isValid
    }

    private fun setupViews() {
        binding.includeToolbar.toolbarTitle.text = "Forgot password"
        binding.includeToolbar.ivBack.setOnClickListener {
            finish()
        }

        intent.extras?.let {
            mobileNumber = it.getString("phoneNumber").toString()
            binding.mobileNumberText.text = mobileNumber
        }
        binding.updateBtn.setOnClickListener {
            // A wrong code length gets its own message here, before formValidate runs its own
            // checks.
            if (opTubeCode.length != 6) {
                toast(getString(R.string.please_fill_all_fields))
            } else if (formValidate()) {
                // This request sends mobileNumber as received from the intent, while the send and
                // login requests strip the plus with mobileNumberWithoutPlus.
                forgotPasswordViewModel.resetPassword(
                    ForgotPasswordRequest(
                        mobileNumber = mobileNumber,
                        password = binding.newPasswordEdit.text.toString(),
                        otpCode = opTubeCode
                    )
                )
            }
        }

        // A resend issues a new code request and restarts the full 60-second countdown, which
        // disables the container again until it finishes.
        binding.sendAgainContainer.setOnClickListener {
            sendVerification()
            startCountDownTimer()
        }
        requestKeyboard()
    }

    private fun requestKeyboard() {
        // The pin field takes focus first so the implicit keyboard request has a target view.
        binding.pin.requestFocus()
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.pin, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Read fresh from the pin field on each access, so the checks and the request use the text at
     * click time.
     */
    private val opTubeCode: String
        get() = binding.pin.text.toString()
}

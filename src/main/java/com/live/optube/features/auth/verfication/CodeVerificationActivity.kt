/*
 * Checks a mobile number with a one-time code and then signs the user up. onCreate reads the
 * details from the intent extras, subscribes to the view model, starts a resend countdown and asks
 * for the code to be sent. Continue with a six-character code calls validateMobile. A valid reply
 * leads to signupByMobile, which stores the authorization and then asks for user info. The user
 * info decides whether the user goes to MainActivity or LoginInterestsActivity. The countdown
 * fields carry the time left across onStop and onStart.
 */
package com.live.optube.features.auth.verfication

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.FragmentCodeVerficationBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.extensions.disable
import com.live.optube.extensions.enable
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.auth.AuthUtil
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.ValidateMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.models.response.ValidateMobileResponse
import com.live.optube.features.main.MainActivity
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CodeVerificationActivity : Hilt_CodeVerificationActivity() {

    /**
     * Inflated on first access, which happens in setContentView during onCreate. NONE mode skips
     * locking, so the binding must be read from a single thread.
     */
    private val binding: FragmentCodeVerficationBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCodeVerficationBinding.inflate(layoutInflater)
    }

    private val verificationViewModel: VerficationViewModel by viewModels()

    lateinit var mobileNumber: String
    lateinit var userName: String
    lateinit var countryCode: String
    lateinit var password: String
    var countDownTimer: CountDownTimer? = null
    /**
     * This is the length of the next countdown. onStart sets it to the time left, and
     * startCountDownTimer puts it back to 60000 once started, so later restarts run the full
     * minute.
     */
    private var countDownMillis = 60000L
    /**
     * Holds the last tick value and is set to 0 on finish. onStop cancels the timer but keeps this
     * value, so onStart can resume from it. For example, a stop at 45500 resumes a 45500 ms
     * countdown.
     */
    private var remainingMillis = 0L
    /**
     * Reads the pin field again on each call, so validation and sign-up both use what is typed at
     * that moment.
     */
    private fun getOpTubeCode() = binding.pin.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before sendVerification, because it assigns mobileNumber from the extras and
        // that request reads it.
        setupViews()
        initLiveDataObservers()
        // A successful send starts the timer again from 60 s, and that restart cancels this one.
        startCountDownTimer()
        sendVerification()
    }

    /**
     * Only the progress state of the continue button changes. Passing false shows progress.
     */
    private fun enableVerificationFields(isEnabled: Boolean) {
        binding.btnContinue.showProgress(!isEnabled)
    }

    private fun startCountDownTimer() {
        binding.sendAgainContainer.disable()
        // Stop a still running timer so only one updates the views
        countDownTimer?.cancel()
        // Runs for 60 s, or for the time left when resumed, with a tick every second. The text
        // shows whole seconds, so 45500 ms remaining shows "45" followed by "s".
        countDownTimer = object : CountDownTimer(countDownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // Resend stays unclickable while the countdown runs and becomes clickable again in
                // onFinish.
                binding.tvCountDown.isClickable = false
                binding.sendText.showView()
                binding.tvCountDown.text = AuthUtil.setColorForText(
                    (millisUntilFinished / 1000).toString(),
                    getColor(R.color.mako), "s", getColor(R.color.mako)
                )
            }

            override fun onFinish() {
                remainingMillis = 0L
                binding.sendText.hide()
                binding.tvCountDown.isClickable = true
                binding.tvCountDown.text = getString(R.string.resend_code)
                binding.tvCountDown.setTextColor(getColor(R.color.purple))
                binding.sendAgainContainer.enable()
            }
        }.start()
        countDownMillis = 60000L
    }

    override fun onStart() {
        super.onStart()
        // Restarts only when a countdown was interrupted. A finished one has reached 0 and keeps
        // the resend link showing.
        if (remainingMillis > 0) {
            countDownMillis = remainingMillis
            startCountDownTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
    }


    private fun sendVerification() {
        // The "+" is removed, so "+20123" is sent as "20123". The same form is used in the
        // validation and sign-up requests.
        verificationViewModel.sendVerificationCode(
            VerficationRequest(
                mobileNumber = mobileNumber.replace("+", ""),
            )
        )
    }

    private fun initLiveDataObservers() {
        verificationViewModel.apiErrorLiveData.observe(this, this::onErrorReceived)
        verificationViewModel.isLoading.observe(this, this::onLoadingStateChanged)
        verificationViewModel.verification.observe(this, this::onVerificationSendLiveDataReceived)
        // The last three observers unwrap contentIfNotHandled and act only when it is non-null.
        verificationViewModel.validMobile.observe(this) { it.contentIfNotHandled?.let(this::onValidMobileLiveDataReceived) }
        verificationViewModel.signupByMobile.observe(this) { it.contentIfNotHandled?.let(this::onSignupMobileLiveDataReceived) }
        verificationViewModel.userInfo.observe(this) { it.contentIfNotHandled?.let(this::onUserInfoReceived) }
    }

    private fun onUserInfoReceived(userDetails: UserDetails) {
        // A null profileCompleted counts as incomplete. The interests branch does not call finish,
        // so this screen stays on the back stack.
        if (userDetails.profileCompleted == true) {
            val intent = Intent(this@CodeVerificationActivity, MainActivity::class.java)
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, LoginInterestsActivity::class.java))
        }
    }

    private fun onSignupMobileLiveDataReceived(authentication: Authentication) {
        // Stores the authorization first. getUserInfo then returns its result through
        // onUserInfoReceived.
        ApplicationManager.setAuthorization(authentication)
        verificationViewModel.getUserInfo()
    }

    private fun onValidMobileLiveDataReceived(validateMobileResponse: ValidateMobileResponse) {
        // A valid reply leads to sign-up with the same code. An invalid reply turns the button
        // back on so the user can try again.
        if (validateMobileResponse.valid) {
            verificationViewModel.signupByMobile(
                SignUpByMobileRequest(
                    userName,
                    password,
                    mobileNumber.replace("+", ""),
                    getOpTubeCode()
                )
            )
        } else {
            enableVerificationFields(true)
            toast(getString(R.string.invalid_verfication_code))
        }
    }

    /**
     * The argument is ignored. Any emission counts as a successful send and starts a full
     * countdown.
     */
    private fun onVerificationSendLiveDataReceived(verification: String?) {
        toast(getString(R.string.verfication_send_successfuly))
        startCountDownTimer()
    }

    private fun onLoadingStateChanged(loadingState: Boolean) {
        if (loadingState)
            enableVerificationFields(false)
        else
            enableVerificationFields(true)
    }

    private fun onErrorReceived(apiError: ApiError?) {
        Toast.makeText(this, apiError?.message, Toast.LENGTH_SHORT).show()
        enableVerificationFields(true)
    }

    private fun setupViews() {
        binding.includeToolbar.toolbarTitle.text = ""
        binding.includeToolbar.ivBack.setOnClickListener { finish() }
        val bundle = intent.extras
        // Fields are assigned only when extras exist, yet later methods read them, so the extras
        // are required. A missing key becomes the text "null" through toString.
        if (bundle != null) {
            userName = bundle.getString("username").toString()
            countryCode = bundle.getString("country_code").toString()
            password = bundle.getString("password").toString()
            mobileNumber = bundle.getString("phoneNumber").toString()
            binding.tvMobileNumber.text = mobileNumber
        }
        binding.btnContinue.setOnClickListener {
            // Exactly six characters are needed. Five or seven show the fill-all-fields toast
            // instead.
            if (getOpTubeCode().length == 6) {
                verificationViewModel.validateMobile(
                    ValidateMobileRequest(
                        mobileNumber = mobileNumber.replace("+", ""),
                        otpCode = getOpTubeCode(),
                        country_code = countryCode
                    )
                )
            } else {
                toast(getString(R.string.please_fill_all_fields))
            }
        }
        binding.tvCountDown.setOnClickListener {
            // Resend is turned off before the request. It comes back only through the timer's
            // onFinish, which runs after a successful send restarts the countdown.
            binding.sendAgainContainer.disable()
            binding.sendAgainContainer.isClickable = false
            sendVerification()
        }
    }

}

/*
 * Drives the mobile-number verification step of sign-up. It requests a code for the number passed
 * in the arguments, collects the code typed across a list of EditTexts, and runs a chain of
 * view-model calls through LiveData. Continue triggers validateMobile. A valid result triggers
 * signupByMobile, whose Authentication is stored before getUserInfo is requested, and the user
 * info decides between opening MainActivity and showing interests in the parent LoginBottomSheet.
 * A one-minute CountDownTimer gates the resend link; it is cancelled in onStop and restarted in
 * onStart if it was still running.
 */
package com.live.optube.features.auth.verfication

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.live.optube.R
import com.live.optube.databinding.FragmentCodeVerficationBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.extensions.disable
import com.live.optube.extensions.enable
import com.live.optube.extensions.focus
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.toast
import com.live.optube.features.auth.dialogs.LoginBottomSheet
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.ValidateMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.models.response.ValidateMobileResponse
import com.live.optube.features.main.MainActivity
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.managers.ApplicationManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CodeVerificationFragment : Hilt_CodeVerificationFragment(R.layout.fragment_code_verfication) {
    private val binding by viewBinding(FragmentCodeVerficationBinding::bind)
    /**
     * Non-null only while a countdown is running, because onFinish sets it back to null; onStop
     * relies on this to decide whether a restart is needed.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set in onStop when a running timer was cancelled, so onStart starts a fresh countdown; it is
     * reset before restarting so the restart happens once.
     */
    private var timerCancelledOnStop = false
    val verificationViewModel: VerficationViewModel by viewModels()
    /**
     * These four are assigned only in setupViews from the arguments; reading them before that, or
     * when arguments is null, throws UninitializedPropertyAccessException.
     */
    lateinit var userName: String
    lateinit var password: String
    lateinit var mobileNumber: String
    lateinit var countryCode: String

    companion object {
        @JvmStatic
        fun newInstance() =
            CodeVerificationFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpVerificationFields()
        // setupViews must run before sendVerification, which reads mobileNumber.
        setupViews()
        initLiveDataObservers()
        startCountDownTimer()
        sendVerification()

    }


    /**
     * @return the code that user had entered
     * */

    private fun getOpTubeCode(): String {
        // Concatenates each field's text in list order, so the first field supplies the start of
        // the code.
        var opTubeCode = ""
        intiVerificationFields().forEach {
            opTubeCode += it.text
        }
        return opTubeCode
    }

    /**
     * enable or disable all verification fields and toggle the progress on the continue button
     * */
    private fun enableVerificationFields(isEnabled: Boolean) {
        intiVerificationFields().forEach {
            it.isEnabled = isEnabled
        }
        // Progress shows exactly when the fields are disabled, which is while a request is
        // loading.
        binding.btnContinue.showProgress(!isEnabled)
    }


    /**
     * initialize the verification edit text fields and move the focus to the next or previous field as the text changes
     * */
    private fun setUpVerificationFields() {
        val verificationFields: List<EditText> = intiVerificationFields()
        verificationFields.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                // An emptied field sends focus back one position and a filled field sends it
                // forward one; the bounds checks keep the first field from moving back and the
                // last from moving forward.
                override fun afterTextChanged(p0: Editable?) {
                    if (editText.text.isNullOrEmpty()) {
                        if (index > 0) verificationFields[index - 1].focus()
                    } else {
                        if (index < verificationFields.size - 1) verificationFields[index + 1].focus()
                    }
                }
            })
        }
    }

    private fun intiVerificationFields(): List<EditText> {
        return listOf()
    }


    /**
     * set a timer count down a minute the time will belong to resend  the code to the user again
     * */
    private fun startCountDownTimer() {
        // Cancels any previous timer so a restart never leaves two timers writing to the label.
        countDownTimer?.cancel()
        binding.tvCountDown.disable()
        // Ticks every second for 60 seconds. onTick shows whole seconds left by truncation, e.g.
        // 59400 ms remaining displays 59.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(p0: Long) {
                binding.tvCountDown.text = getString(
                    R.string.resend_code_in,
                    p0 / 1000
                )
            }

            // Clearing the reference marks the countdown as done, so a later onStop schedules no
            // restart, and the label becomes clickable for a resend.
            override fun onFinish() {
                countDownTimer = null
                binding.tvCountDown.text = getString(R.string.resend_code)
                binding.tvCountDown.enable()
            }
        }.apply { start() }
    }

    /**
     * cancel @property countDownTimer
     * */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * cancel @property countDownTimer
     * */

    override fun onStop() {
        super.onStop()
        // Remembers whether a countdown was still running before cancelling it; a finished timer
        // is null and is not restarted.
        timerCancelledOnStop = countDownTimer != null
        countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        if (timerCancelledOnStop) {
            timerCancelledOnStop = false
            // The countdown restarts from the full minute, not from where it stopped.
            startCountDownTimer()
        }
    }


    /**
     * request a new verification code for the mobile number
     * */

    private fun sendVerification() {
        // The plus sign is stripped, e.g. "+15550100" becomes "15550100"; validation and sign-up
        // send the number in the same form.
        verificationViewModel.sendVerificationCode(VerficationRequest(mobileNumber.replace("+", "")))

    }


    /**
     * observe live data objects like the loading state, errors and verification results
     * */
    private fun initLiveDataObservers() {
        // All observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        verificationViewModel.apiErrorLiveData.observe(
            viewLifecycleOwner,
            this::onErrorReceived
        )

        verificationViewModel.isLoading().observe(
            viewLifecycleOwner,
            this::onLoadingStateChanged
        )

        verificationViewModel.verification.observe(
            viewLifecycleOwner,
            this::onVerificationSendLiveDataReceived
        )

        // These three observers act only when contentIfNotHandled returns a non-null value, so a
        // result that was already consumed is not processed again.
        verificationViewModel.validMobile.observe(viewLifecycleOwner) { it.contentIfNotHandled?.let(this::onValidMobileLiveDataReceived) }
        verificationViewModel.signupByMobile.observe(viewLifecycleOwner) { it.contentIfNotHandled?.let(this::onSignupMobileLiveDataReceived) }
        verificationViewModel.userInfo.observe(viewLifecycleOwner) { it.contentIfNotHandled?.let(this::onUserInfoReceived) }

    }

    private fun onUserInfoReceived(userDetails: UserDetails) {
        // A null profileCompleted counts as incomplete and leads to the interests step, which
        // requires this fragment to be hosted inside a LoginBottomSheet.
        if (userDetails.profileCompleted == true) {

            val intent = Intent(requireActivity(), MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
                startActivity(intent)
                // Finishing the current activity after starting MainActivity removes the auth
                // screen from the back stack.
                requireActivity().finish()

        } else {
            (parentFragment as LoginBottomSheet).showInterests()
        }
    }

    private fun onSignupMobileLiveDataReceived(authentication: Authentication) {
        // Authorization is stored first, then getUserInfo is requested; its result arrives through
        // userInfo and onUserInfoReceived.
        ApplicationManager.setAuthorization(authentication)
        verificationViewModel.getUserInfo()
    }

    private fun onValidMobileLiveDataReceived(validateMobileResponse: ValidateMobileResponse) {
        if (validateMobileResponse.valid){
            // Only a valid result proceeds to signupByMobile, with the stripped number and the
            // code read again from the fields. An invalid result re-enables the fields so the user
            // can correct the code.
            verificationViewModel.signupByMobile(SignUpByMobileRequest(userName,password,mobileNumber.replace("+",""),getOpTubeCode()))
        }else{
            enableVerificationFields(true)
            toast(getString(R.string.invalid_verfication_code))
        }
    }

    /**
     * The returned string is ignored; any emission only triggers the confirmation toast.
     */
    private fun onVerificationSendLiveDataReceived(s: String) {
        toast(getString(R.string.verfication_send_successfuly))
    }


    /**
     *enabled or disabled fields according to the loading state
     * */
    private fun onLoadingStateChanged(loadingState: Boolean) {
        if (loadingState) {
            enableVerificationFields(false)

        } else {
            enableVerificationFields(true)

        }
    }


    /**
     * handle the occurred errors that received from the api
     * @param  apiError representing the api error such as  status,message.
     * */
    private fun onErrorReceived(apiError: ApiError?) {
        Toast.makeText(requireActivity(), apiError?.message, Toast.LENGTH_SHORT).show()
        // Fields are re-enabled after any error so the user can retry.
        enableVerificationFields(true)
    }

    private fun setupViews() {
        arguments?.apply {
            // Calling toString on a null String? yields the text "null", so a missing argument
            // becomes that string rather than failing.
            userName = getString("username").toString()
            countryCode = getString("country_code").toString()
            password = getString("password").toString()
            mobileNumber = getString("phoneNumber").toString()
            binding.tvMobileNumber.text = mobileNumber
        }

        binding.btnContinue.setOnClickListener {
            // Requires the concatenated code to be exactly six characters; otherwise only a toast
            // is shown and no request is made.
            if (getOpTubeCode().length == 6) {
               verificationViewModel.validateMobile( ValidateMobileRequest(mobileNumber.replace("+",""),getOpTubeCode(),countryCode))
            } else {
                toast(getString(R.string.please_fill_all_fields))
            }
        }

        binding.tvCountDown.setOnClickListener {
            // The link is disabled during the countdown, so it works only after onFinish. It only
            // resends the code; the countdown is not started again here.
            sendVerification()
        }
    }
}

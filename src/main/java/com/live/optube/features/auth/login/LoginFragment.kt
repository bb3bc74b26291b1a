/*
 * Runs the phone-and-password login screen and, when started with the "isSignup" argument set, the
 * sign-up screen in the same layout. In login mode, validated input becomes a LoginRequest that is
 * sent through LoginViewModel. Three LiveData observers then handle the outcome: a success stores
 * the authorization, registers the push token and routes the user onward; an error code may open a
 * reactivation dialog whose confirmation resends the stored request; and the loading flag locks
 * the inputs. In sign-up mode nothing is sent from here: the validated fields go as extras to the
 * code verification screen. The country picker sets the dial-code label and countryCode, and both
 * modes read these.
 */
package com.live.optube.features.auth.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.FragmentLoginBinding
import com.live.optube.dialogs.countrydialog.CountryPickerDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.lookups.Country
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.clearError
import com.live.optube.extensions.disable
import com.live.optube.extensions.enable
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.hideView
import com.live.optube.extensions.isMobileNumberValid
import com.live.optube.extensions.isValidPassword
import com.live.optube.extensions.makeLinks
import com.live.optube.extensions.mobileNumberWithoutPlus
import com.live.optube.extensions.setErrorMessage
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.auth.forgotpassword.ForgotPasswordActivity
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.auth.verfication.CodeVerificationActivity
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.interfaces.CountrySelectionListener
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.FirebaseManager
import com.live.optube.network.NetworkErrorStatusCode
import com.live.optube.utils.Utils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 * Hilt injects this fragment, and it also serves as the listener for the dialogs it opens through
 * BaseActivity, so confirmations come back through the PopupDialogListener overrides at the end.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login), PopupDialogListener {

    /**
     * The delegate binds to the fragment's view, so use it only between onViewCreated and view
     * destruction; every listener and observer below touches it.
     */
    private val binding: FragmentLoginBinding by viewBinding(FragmentLoginBinding::bind)
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Starts false, which means login mode, and is replaced only when arguments exist; a missing
     * "isSignup" key reads as false.
     */
    private var isSignUp: Boolean? = false
    /**
     * ISO code of the picked country, empty until the picker returns; sent as "country_code" in
     * the sign-up extras.
     */
    private var countryCode: String = ""
    /**
     * Holds the last login request sent, so that reLogin can resend the same credentials after the
     * user confirms reactivation.
     */
    private var loginRequest: LoginRequest? = null
    val TAG: String = LoginFragment::class.java.simpleName
    private val REQ_ONE_TAP = 2
    private var showOneTapUI = true

    companion object {
        /**
         * Creates the fragment without arguments, so an instance made here always starts in login
         * mode.
         */
        @JvmStatic
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, so the mode is known before onViewCreated calls setupViews.
        arguments?.let {
            isSignUp = it.getBoolean("isSignup")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are set up before the observers attach, so any value the ViewModel
        // already holds lands on a fully configured layout.
        setupViews()
        initLiveDataObservers()
    }

    /**
     * The token comes back from FirebaseManager's callback and is passed to the ViewModel tagged
     * with the platform "ANDROID"; it is called only after the authorization has been stored.
     */
    fun registerUserToken() {
        FirebaseManager.registerUserToken { token ->
            loginViewModel.addUpdateUserFCMToken(
                AddUserFcmToken(token, "ANDROID")
            )
        }
    }

    private fun initLiveDataObservers() {
        // All three observers use viewLifecycleOwner, so they detach when the view is destroyed
        // and never touch a stale binding.
        loginViewModel.login.observe(viewLifecycleOwner, this::onLoginLiveDataReceived)
        loginViewModel.apiErrorLiveData.observe(viewLifecycleOwner, this::onErrorRecived)
        loginViewModel.isLoading()
            .observe(viewLifecycleOwner, this::onLoadingStateChanged)
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        if (isLoading) {
            (requireActivity() as BaseActivity).showProgressDialog()
        } else {
            (requireActivity() as BaseActivity).hideProgressDialog()
        }
    }

    /**
     * While a request runs, the login button shows progress and both input fields are disabled;
     * when loading ends, both are enabled again.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            binding.btnLogin.showProgress(true)
            enableViews(false)
        } else {
            binding.btnLogin.showProgress(false)
            enableViews(true)
        }
    }

    private fun enableViews(isEnabled: Boolean) {
        if (isEnabled) {
            binding.etPhoneNumber.enable()
            binding.etPassword.enable()
        } else {
            binding.etPhoneNumber.disable()
            binding.etPassword.disable()
        }
    }

    private fun onErrorRecived(apiError: ApiError) {
        // Inputs are re-enabled first, because an error may arrive without a final loading update.
        enableViews(true)
        when (apiError.code) {
            // A deactivated account opens a confirm/cancel dialog with this fragment as listener;
            // Continue comes back to onDialogConfirmButtonClicked under this dialog tag and
            // triggers reLogin.
            NetworkErrorStatusCode.DEACTIVATED_ACCOUNT.value -> {
                (activity as BaseActivity).showAlertDialog(
                    image = 0,
                    tag = "LoginFragment",
                    dialogTag = "DEACTIVATED_USER_ACCOUNT_DIALOG_TAG",
                    title = getString(R.string.reactivate_account),
                    message = getString(R.string.reactivate_account_message),
                    confirmButton = getString(R.string.continue_string),
                    cancelButton = getString(R.string.cancel),
                    this@LoginFragment
                )
            }
            // A deleted account only shows a message; no retry is offered.
            NetworkErrorStatusCode.ACCOUNT_DELETED.value -> {
                (activity as BaseActivity).showMessageDialog(
                    "ACCOUNT_DELETED",
                    getString(R.string.your_account_already_deleted_you)
                )
            }
            else -> toast(apiError.message)
        }
    }

    private fun onLoginLiveDataReceived(authentication: Authentication) {
        // The authorization is stored before the token is registered and before user details are
        // read, so both steps see the new session.
        ApplicationManager.setAuthorization(authentication)
        registerUserToken()
        // If there are no user details, the screen stays put; a profileCompleted of null counts as
        // incomplete and goes to the interests screen.
        ApplicationManager.getUserDetails()?.let {
            if (it.profileCompleted == true) {
                val intent = Intent(requireActivity(), MainActivity::class.java)
                // CLEAR_TOP brings MainActivity to the front and removes any activities above an
                // existing instance of it in the task.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            } else {
                // An OnPauseEvent is posted on the default EventBus before the interests screen
                // starts.
                EventBus.getDefault().post(OnPauseEvent())
                startActivity(Intent(requireActivity(),LoginInterestsActivity::class.java))
            }
        }
    }

    private fun setupViews() {
        // Sign-up shows the user name row and linearLayout7 and hides forgot password; login mode
        // shows no user name row and leaves the other two as the layout sets them.
        isSignUp?.let {
            binding.linearUserName.showView(it)
            if (it) {
                binding.forgotPassword.hide()

                binding.linearLayout7.showView()

            }

        }
        isSignUp?.let {
            // The mode sets the button label, the email field hint and the switch label together.
            binding.btnLogin.setText(if (it) R.string.sign_up else R.string.login)
            if (it) {
                binding.etEmailUseName.hint = getString(R.string.enter_email)
                binding.btnAuthTypeSwitch.text = getString(R.string.use_email)
            } else {
                binding.etEmailUseName.hint = getString(R.string.enter_email_username)
                binding.btnAuthTypeSwitch.text = getString(R.string.use_email_username)
            }
        }
        binding.btnAuthTypeSwitch.setOnClickListener {
            changeAuthType()
        }
        binding.forgotPassword.setOnClickListener {
            startActivity(Intent(requireActivity(), ForgotPasswordActivity::class.java))
        }
        // makeLinks pairs each link text with a handler; both handlers open
        // TermsAndConditionsActivity with a "weburl" and a "webName" extra.
        binding.tvTermsOfUse.makeLinks(
            Pair("Terms of Use", View.OnClickListener { _ ->
                val bundle = Bundle()
                bundle.putString("weburl", "https://app-site.example/term-of-use.html")
                bundle.putString("webName", "Terms of Use")
                val intent=Intent(requireActivity(),TermsAndConditionsActivity::class.java)
                intent.putExtras(bundle)
                intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }),
            Pair("Privacy Policy", View.OnClickListener { _ ->
                val bundle = Bundle()
                bundle.putString("weburl", "https://app-site.example/privacy-policy.html")
                bundle.putString("webName", "Policy")
                val intent=Intent(requireActivity(),TermsAndConditionsActivity::class.java)
                intent.putExtras(bundle)
                intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            })
        )
        binding.linearPickCountry.setOnClickListener {
            showCountryPicker()
        }
        binding.ivShowPassword.setOnClickListener {
            Utils.togglePassword(binding.etPassword, binding.ivShowPassword)
        }
        binding.btnLogin.setOnClickListener {
            // Sign-up makes no network call here: after validation the credentials and country go
            // as extras to CodeVerificationActivity.
            if (isSignUp == true) {
                if(validateSignup())
                {
                    val bundle = Bundle()
                    val phoneNumber=binding.etPhoneNumber.text.toString()
                    // Drops one leading zero before the dial code is added: with a dial code of
                    // "+20" and an entry of "0100", the extra is "+20100".
                    val number= if(phoneNumber[0].toString()=="0") phoneNumber.drop(1) else phoneNumber
                    bundle.putString(
                        "phoneNumber",
                        binding.tvShowCountryPicker.text.toString()+number
                    )
                    bundle.putString("password", binding.etPassword.text.toString())
                    bundle.putString("username", binding.etUserName.text.toString())
                    bundle.putString("country_code", countryCode)
                    val intent=Intent(requireActivity(),CodeVerificationActivity::class.java)
                    intent.putExtras(bundle)
                    intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            } else {
                // Login hides the keyboard, builds the request and keeps it in loginRequest before
                // sending it, so reLogin can reuse it.
                if(validateLogin()) {
                    requireActivity().hideSoftKeyboard()
                    loginRequest =
                        LoginRequest(
                            getMobileNumber().mobileNumberWithoutPlus(),
                            binding.etPassword.text.toString(),
                            null
                        )
                    loginViewModel.loginByMobile(loginRequest!!)
                }
            }
        }

        binding.etUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Updates the counter on every change: 12 characters show "12/30" in gray2, and
            // exactly 30 turns the counter purple.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                if (length == 30) binding.textCounter.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.purple
                    )
                ) else binding.textCounter.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.gray2
                    )
                )
                binding.textCounter.text = "$length/30"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    /**
     * Uses the current visibility of the mobile container to decide, so the labels set first
     * describe the mode being switched to, and the containers are toggled afterwards. The phone
     * error view is reused, and its text is swapped to match whichever input is now shown.
     */
    private fun changeAuthType() {
        isSignUp?.let {
            if (it) {
                if (binding.llMobileNumberContainer.visibility == View.VISIBLE) {
                    binding.btnAuthTypeSwitch.text = getString(R.string.use_mobile_number)
                    binding.tvAuthType.text = getString(R.string.email)
                } else {
                    binding.btnAuthTypeSwitch.text = getString(R.string.use_email)
                    binding.tvAuthType.text = getString(R.string.mobile_number)
                }
            } else {
                if (binding.llMobileNumberContainer.visibility == View.VISIBLE) {
                    binding.btnAuthTypeSwitch.text = getString(R.string.use_mobile_number)
                    binding.tvAuthType.text = getString(R.string.email_username)
                } else {
                    binding.btnAuthTypeSwitch.text = getString(R.string.use_email_username)
                    binding.tvAuthType.text = getString(R.string.mobile_number)
                }
            }
            if (binding.llMobileNumberContainer.visibility == View.VISIBLE) {
                binding.llMobileNumberContainer.hideView()
                binding.llEmailUsernameContainer.showView()
                binding.tvPhoneNumberError.text = getString(R.string.invalid_email_username)
            } else {
                binding.llMobileNumberContainer.showView()
                binding.llEmailUsernameContainer.hide()
                binding.tvPhoneNumberError.text = getString(R.string.invalid_phone_number)
            }
        }
    }
    /**
     * Reads phoneNumber[0], so the field must not be empty. Example: "+971" with "0501234" gives
     * "+971501234".
     */
    private fun getMobileNumber(): String {
        val phoneNumber=binding.etPhoneNumber.text.toString()
        val number= if(phoneNumber[0].toString()=="0") phoneNumber.drop(1) else phoneNumber
        return binding.tvShowCountryPicker.text.toString() + number
    }
    /**
     * Every check runs without an early return, so all failing fields show their errors at once;
     * the result is false if any check fails.
     */
    private fun validateSignup(): Boolean {
        var isValidate = true
        if(binding.etPhoneNumber.text.toString().isEmpty()|| !binding.etPhoneNumber.text.toString().isMobileNumberValid())
        {
        }
        if(binding.etUserName.text.isNullOrEmpty())
        {
        }
        if (binding.etPassword.text.toString().isValidPassword()) {
            binding.etPassword.clearError(binding.tvPasswordError)
        } else {
            binding.etPassword.setErrorMessage(getString(R.string.password_must_be_at_least_8_characters),binding.tvPasswordError)
            isValidate = false
        }
        if (binding.etUserName.text.isNullOrEmpty()) {
            binding.etUserName.setErrorMessage(getString(R.string.invalid_name), binding.tvUserNameError)
            isValidate = false
        } else {
            binding.etUserName.clearError(binding.tvUserNameError)
        }
        // Checks the dial code joined to the raw field, leading zero included, so this string can
        // differ from the one getMobileNumber builds.
        if ("${binding.tvShowCountryPicker.text}${binding.etPhoneNumber.text}".isMobileNumberValid()) {
            binding.etPhoneNumber.clearError(binding.tvPhoneNumberError)
        } else {
            binding.etPhoneNumber.setErrorMessage(getString(R.string.invalid_phone_number), binding.tvPhoneNumberError)
            isValidate = false
        }
        return isValidate
    }
    /**
     * Both checks always run and show or clear their own errors; the result is true only if the
     * password and the number are both valid.
     */
    private fun validateLogin(): Boolean {
        var isValidate = true
        if (binding.etPassword.text.toString().isValidPassword()) {
            binding.etPassword.clearError(binding.tvPasswordError)
        } else {
            binding.etPassword.setErrorMessage(getString(R.string.password_must_be_at_least_8_characters),binding.tvPasswordError)
            isValidate = false
        }
        // The && stops at an empty field, so getMobileNumber, which indexes the first character,
        // is never called on empty input here.
        if (binding.etPhoneNumber.text.toString().isNotEmpty() && getMobileNumber().isMobileNumberValid()) {
            binding.etPhoneNumber.clearError(binding.tvPhoneNumberError)
        } else {
            binding.etPhoneNumber.setErrorMessage(getString(R.string.invalid_phone_number), binding.tvPhoneNumberError)
            isValidate = false
        }
        return isValidate
    }
    fun showCountryPicker() {
        // The selection updates three pieces of state together: the ISO code for the sign-up
        // extras, the dial-code label that getMobileNumber and the validators read, and the flag
        // icon.
        val dialog = CountryPickerDialog.newInstance(object : CountrySelectionListener {
            override fun onCountrySelected(country: Country) {
                countryCode = country.isoCode
                binding.tvShowCountryPicker.text = country.dialCode
                binding.tvIcon.text = country.flag
            }
        })
        val fragmentManager = requireActivity().supportFragmentManager
        dialog.show(fragmentManager)
    }

    // Repeats the last login with account restoration after the user confirms reactivation
    private fun reLogin() {
        // Does nothing if no login has been sent yet; the flag is set on the stored object, so it
        // stays true until the next login replaces loginRequest.
        loginRequest?.apply {
            restoreAccount = true
            loginViewModel.loginByMobile(this)
        }
    }
    /**
     * Closing a dialog needs no handling here.
     */
    override fun onDialogClose(dialogTag: String) {
    }

    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        // Only the deactivation dialog leads to an action; confirmations under any other tag are
        // ignored.
        when (dialogTag) {
            "DEACTIVATED_USER_ACCOUNT_DIALOG_TAG" -> reLogin()
        }
    }

    /**
     * No dialog opened here uses an extra button, so the callback is empty.
     */
    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {

    }
}

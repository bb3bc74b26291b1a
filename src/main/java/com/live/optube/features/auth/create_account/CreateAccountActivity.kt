/*
 * Hosts the account-creation screen, which opens the sign-up or login screen, shows the terms and
 * privacy pages, and runs Google and Facebook sign-in. initSocialLogin builds the Google client
 * and registers the Facebook callback that onActivityResult later feeds. Each successful provider
 * result becomes a request that is stored in one of two fields, with the other field cleared, and
 * is passed to LoginIntroViewModel. The observers wired in initLiveDataObservers then react to its
 * loading, error and login LiveData. A deactivated-account error opens a dialog whose confirm
 * button resends the stored request with restoreAccount set.
 */
package com.live.optube.features.auth.create_account

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.live.optube.R
import com.live.optube.databinding.ActivityCreateAccountBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.eventbus.OnLoginClickedEvent
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.makeLinks
import com.live.optube.extensions.toast
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.auth.login.LoginViewModel
import com.live.optube.features.auth.loginintro.LoginIntroViewModel
import com.live.optube.features.auth.models.request.AddUserFcmToken
import com.live.optube.features.auth.models.request.LoginByFacebookRequest
import com.live.optube.features.auth.models.request.LoginByGoogleRequest
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.FirebaseManager
import com.live.optube.network.NetworkErrorStatusCode
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class CreateAccountActivity : Hilt_CreateAccountActivity(), PopupDialogListener {

    /**
     * Created in initSocialLogin. onActivityResult checks isInitialized before it forwards results
     * here.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * At most one of these two requests is non-null after a social login, because each success
     * path clears the other. reLogin relies on this to know which provider to retry.
     */
    private var loginByFacebookRequest: LoginByFacebookRequest? = null
    private var loginByGoogleRequest: LoginByGoogleRequest? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Used only for the FCM token update and its errors. Login calls go through
     * loginIntroViewModel.
     */
    private val loginViewModel: LoginViewModel by viewModels()
    private val loginIntroViewModel: LoginIntroViewModel by viewModels()
    /**
     * NONE mode skips locking because the binding is only read from onCreate and click listeners,
     * which all run on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCreateAccountBinding.inflate(layoutInflater)
    }
    /**
     * Matched in onActivityResult to pick out the Google sign-in result. Facebook results are
     * handled by callbackManager instead.
     */
    private val RC_SIGN_IN = 3921

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // On API 26 the orientation is left as declared. Every other version clears any fixed
        // orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Runs before any click handler can fire, so signInWithGoogle always finds the Google
        // client already built.
        initView()
        setupViews()
        initLiveDataObservers()

        takeFullScreen()

        // System back uses the same finish-and-slide-out path as the on-screen back arrow.
        onBackPressedDispatcher.addCallback(

            this,

            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {

                    onNewBackPressed()

                }

            })

    }

    override fun onStart() {
        super.onStart()

    }

    // Lets the content draw behind a transparent status bar
    private fun takeFullScreen() {
        // Before API 30 the legacy visibility flags lay the content out under the status bar.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and TRANSLUCENT_STATUS cleared for
        // statusBarColor to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }



    /**
     * Shared by the back callback and the back arrow. overridePendingTransition is called right
     * after finish so that the slide animation applies to this closing transition.
     */
    fun onNewBackPressed() {
        finish()
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_up)
    }


    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        super.onDialogConfirmButtonClicked(callerTag, dialogTag, dialogResult)
        // Only the deactivated-account dialog triggers a retry. Any other dialog gets just the
        // base handling.
        if (dialogTag == "DEACTIVATED_USER_ACCOUNT_DIALOG_TAG") {
            reLogin()
        }
    }

    private fun initLiveDataObservers() {
        // Both view models report errors through one handler, so a failed login and a failed FCM
        // update get the same dialogs and toasts.
        loginViewModel.apiErrorLiveData.observe(this, this::onErrorRecived)

        loginIntroViewModel.apiErrorLiveData.observe(this, this::onErrorRecived)
        loginIntroViewModel.login.observe(this, this::onLoginLiveDataReceived)
        // Only loginIntroViewModel drives the progress dialog, so the FCM token update runs
        // without one.
        loginIntroViewModel.isLoading().observe(this, this::onLoadingLiveDataReceived)

    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        if (isLoading)
            showProgressDialog()
        else
            hideProgressDialog()
    }

    /**
     * Maps the error code to a reaction. DEACTIVATED_ACCOUNT opens a two-button dialog whose
     * confirm reaches onDialogConfirmButtonClicked with the matching tag. ACCOUNT_DELETED shows a
     * plain message, and any other code is shown as a toast.
     */
    private fun onErrorRecived(apiError: ApiError) {
        when (apiError.code) {
            NetworkErrorStatusCode.DEACTIVATED_ACCOUNT.value -> {
                showAlertDialog(
                    0,
                    "LoginFragment",
                    "DEACTIVATED_USER_ACCOUNT_DIALOG_TAG",
                    getString(R.string.reactivate_account),
                    getString(R.string.reactivate_account_message),
                    getString(R.string.continue_string),
                    getString(R.string.cancel),
                    this
                )
            }
            NetworkErrorStatusCode.ACCOUNT_DELETED.value -> {
                showMessageDialog(
                    "ACCOUNT_DELETED",
                    getString(R.string.your_account_already_deleted_you)
                )
            }
            else -> {
                toast(apiError.message)
            }
        }
    }

    /**
     * Stores the authorization first, then registers the push token, then routes by the user's
     * profile state. If ApplicationManager.getUserDetails() returns null, no screen is opened and
     * the user stays here.
     */
    private fun onLoginLiveDataReceived(authentication: Authentication) {
        ApplicationManager.authorization = authentication
        registerUserToken()
        ApplicationManager.getUserDetails()?.apply {
            // profileCompleted is nullable. Only true leads to MainActivity, so both false and
            // null lead to the interests screen.
            if (profileCompleted == true) {
                val mainActivityIntent = Intent(this@CreateAccountActivity, MainActivity::class.java)
                // CLEAR_TOP closes any activities above an existing MainActivity instead of
                // stacking a second copy on top of them.
                mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(mainActivityIntent)
            }
            else {
                EventBus.getDefault().post(OnPauseEvent())
                startActivity(
                    Intent(
                        this@CreateAccountActivity,
                        LoginInterestsActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * FirebaseManager hands the token to the callback, which sends it through loginViewModel with
     * device type ANDROID. A failure there surfaces through onErrorRecived.
     */
    fun registerUserToken(){
        FirebaseManager.registerUserToken { token ->
            loginViewModel.addUpdateUserFCMToken(
                AddUserFcmToken(
                    fcmToken = token,
                    deviceType = "ANDROID"
                )
            )
        }
    }

    private fun initView() {
        initSocialLogin()
    }

    private fun setupViews() {
        // makeLinks pairs each phrase with a click handler. Both handlers open
        // TermsAndConditionsActivity, passing the page address in weburl and its title in webName.
        binding.tvTermsOfUse.makeLinks(
            Pair(
                "Terms of Use", View.OnClickListener
            {
                val bundle = Bundle()
                bundle.putString("weburl", "https://app.example/term-of-use.html")
                bundle.putString("webName", "Terms of Use")
                startActivity(
                    Intent(
                        this@CreateAccountActivity,
                        TermsAndConditionsActivity::class.java
                    )
                        .putExtras(bundle)
                )
            }),
            Pair(
                "Privacy Policy",
                View.OnClickListener {
                    val bundle = Bundle()
                    bundle.putString(
                        "weburl",
                        "https://app.example/privacy-policy.html"
                    )
                    bundle.putString("webName", "Policy")
                    startActivity(
                        Intent(
                            this@CreateAccountActivity,
                            TermsAndConditionsActivity::class.java
                        )
                            .putExtras(bundle)
                    )
                }
            )
        )
        binding.btnSignUp.setOnClickListener {
            startActivity(
                Intent(
                    this@CreateAccountActivity,
                    SignInSignUpActivity::class.java
                )
            )

        }

        // postSticky keeps the event on the bus after it is posted, so a subscriber that registers
        // later, as the started activity can, still receives it. The sign-up button posts no
        // event, which is the only difference between the two buttons.
        binding.tvLogin.setOnClickListener {
            EventBus.getDefault().postSticky(OnLoginClickedEvent())
            startActivity(Intent(this@CreateAccountActivity, SignInSignUpActivity::class.java))
        }
        binding.ivBack.setOnClickListener {
            onNewBackPressed()
        }

        binding.loginWithGmail.setOnClickListener {
            signInWithGoogle()
        }
        binding.loginWithFacebook.setOnClickListener {
            // The result returns through onActivityResult into callbackManager and then to the
            // callback registered in initSocialLogin.
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                listOf(
                    "email", "public_profile", "user_friends"
                )
            )
        }

    }

    private fun signInWithGoogle() {
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result arrives in onActivityResult under RC_SIGN_IN and is handed to
        // handleSignInResult.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun initSocialLogin() {
        val clientId = "YOUR_GOOGLE_WEB_CLIENT_ID"
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        // Registered on the LoginManager singleton, whose logIn call in setupViews routes its
        // result back here.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                // A missing result or token does nothing. On success the Facebook session is
                // logged out right away, since only the token is sent on. The Google request is
                // cleared, and restoreAccount starts as null so that a first attempt never asks
                // for restoration.
                result?.accessToken?.token?.let { token ->
                    ProfileGlobalData.myStories?.stories?.clear()
                    LoginManager.getInstance().logOut()
                    loginByGoogleRequest = null
                    loginByFacebookRequest = LoginByFacebookRequest(
                        facebookToken = token,
                        restoreAccount = null
                    )
                    loginIntroViewModel.loginByFacebook(loginByFacebookRequest!!)
                }

            }

            // Cancellation and errors are ignored, leaving the user on this screen with no
            // message.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Guards against a result arriving before initSocialLogin has run. Every result goes to
        // Facebook's handler first, and only then is RC_SIGN_IN checked for Google.
        if (::callbackManager.isInitialized) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // The cache is cleared before the result is read, so even a failed Google sign-in
            // empties the cached stories.
            ProfileGlobalData.myStories?.stories?.clear()
            // getResult throws ApiException when sign-in failed or was cancelled. The catch below
            // then only logs it, and no request is sent.
            val account = completedTask.getResult(ApiException::class.java)
            account?.idToken.let { idToken ->
                mGoogleSignInClient.signOut()
                // The Facebook request is cleared so that reLogin retries Google, the most recent
                // provider.
                loginByFacebookRequest = null
                loginByGoogleRequest = LoginByGoogleRequest(
                    googleToken = idToken ?: "",
                    restoreAccount = null

                )
                loginIntroViewModel.loginByGoogle(loginByGoogleRequest!!)

            }


        } catch (e: ApiException) {
            // The message, localized message and status code are logged on separate lines. The
            // user sees no error for a failed Google sign-in.
            Log.e("Google Error",
                "${e.message}\n${e.localizedMessage}\n${e.statusCode}"
            )

        }
    }

    // Repeats the last social login, asking the server to restore the deactivated account
    private fun reLogin() {
        // Only the request of the most recent social login is kept, so that one is resent.
        // restoreAccount is set on the stored object, so the same request stays flagged for later
        // sends.
        if (loginByFacebookRequest != null) {
            loginByFacebookRequest!!.restoreAccount = true
            loginIntroViewModel.loginByFacebook(loginByFacebookRequest!!)
        } else if (loginByGoogleRequest != null) {
            loginByGoogleRequest!!.restoreAccount = true
            loginIntroViewModel.loginByGoogle(loginByGoogleRequest!!)
        }
    }

}

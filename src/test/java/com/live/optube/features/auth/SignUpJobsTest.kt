package com.live.optube.features.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.countrydialog.CountryPickerDialog
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.auth.forgotpassword.ForgotPasswordActivity
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationActivity
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.auth.login.LoginFragment
import com.live.optube.features.auth.models.request.SignUpByMobileRequest
import com.live.optube.features.auth.models.request.VerficationRequest
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity
import com.live.optube.features.auth.verfication.CodeVerificationActivity
import com.live.optube.features.auth.verfication.VerficationViewModel
import com.live.optube.features.main.MainActivity
import com.live.optube.managers.ApplicationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J4, J9 and J8: signing up with a phone number and the texted code, picking interests, resetting a password. */
@RunWith(AppTestRunner::class)
class SignUpJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = StubBackend.server.store()

    // J4
    @Test
    fun signUpWithPhoneUsernameAndPasswordThenTheTextedCode() {
        val (screen, form) = openChooserTab(signUp = true)
        assertEquals(app.getString(R.string.sign_up), form.findViewById<TextView>(R.id.btnLogin).text.toString())
        fillSignUp(screen, form, "5552000401", "new.member4", "secret-pass4")
        form.findViewById<View>(R.id.btnLogin).performClick()
        val code = AppScreens.start(started(screen, CodeVerificationActivity::class.java))
        assertEquals("+15552000401", code.findViewById<TextView>(R.id.tvMobileNumber).text.toString())
        assertTrue(ShadowToast.showedToast(app.getString(R.string.verfication_send_successfuly)))

        code.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15552000401"))
        code.findViewById<View>(R.id.btnContinue).performClick()
        started(code, LoginInterestsActivity::class.java)
        val user = synchronized(store) { store.users.values.single { it.mobileNumber == "15552000401" } }
        assertEquals("new.member4", user.optubeUserName)
        assertTrue(ApplicationManager.isLogin)
        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
    }

    // J9
    @Test
    fun pickInterestsAfterSigningUpAndGoOnToTheApp() {
        register("15552000901", "new.member9", "secret-pass9")
        val interests = AppScreens.start(Intent(app, LoginInterestsActivity::class.java))
        val shown = AppScreens.texts(interests).joinToString()
        assertTrue(synchronized(store) { store.interests.all { shown.contains("\"$it\"") } })

        for (name in listOf("Dance", "Food")) {
            AppScreens.views(interests.window.decorView)
                .first { it.id == R.id.card_view && it.findViewById<TextView>(R.id.interest_text).text == name }.performClick()
        }
        interests.findViewById<View>(R.id.save_btn).performClick()
        started(interests, MainActivity::class.java)
        val user = synchronized(store) { store.users.values.single { it.mobileNumber == "15552000901" } }
        assertEquals(listOf("Dance", "Food"), user.favoriteCategories)
        assertTrue(user.profileCompleted)
    }

    // J8
    @Test
    fun resetAForgottenPasswordWithTheTextedCodeAndLogInWithIt() {
        register("15552000801", "new.member8", "old-secret8")
        ApplicationManager.logOut()
        val (screen, form) = openChooserTab(signUp = false)
        form.findViewById<View>(R.id.forgotPassword).performClick()
        val forgot = AppScreens.start(started(screen, ForgotPasswordActivity::class.java)) as FragmentActivity
        pickCountry(forgot, forgot.window.decorView)
        forgot.findViewById<EditText>(R.id.etPhoneNumber).setText("5552000801")
        forgot.findViewById<View>(R.id.btnContinue).performClick()
        val verify = AppScreens.start(started(forgot, ForgotPasswordVerificationActivity::class.java))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.verfication_send_successfuly)))

        verify.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15552000801"))
        verify.findViewById<EditText>(R.id.new_password_edit).setText("new-secret8")
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("new-secret8")
        verify.findViewById<View>(R.id.update_btn).performClick()
        started(verify, LoginInterestsActivity::class.java)
        assertTrue(ApplicationManager.isLogin)
        assertEquals("new.member8", ApplicationManager.getUserDetails()!!.optubeUserName)

        // The old password no longer logs in on the login tab.
        pickCountry(screen, form)
        form.findViewById<EditText>(R.id.etPhoneNumber).setText("5552000801")
        form.findViewById<EditText>(R.id.etPassword).setText("old-secret8")
        form.findViewById<View>(R.id.btnLogin).performClick()
        awaitToast("Invalid mobile number or password")
    }

    // J4, J8: the checks of the sign-up form, the sign-up code and the reset screen
    @Test
    fun mistakesInSignUpAndResetShowTheirMessageAndChangeNothing() {
        val (screen, form) = openChooserTab(signUp = true)
        val errors = listOf(R.id.tvUserNameError, R.id.tvPasswordError, R.id.tvPhoneNumberError).map { form.findViewById<TextView>(it) }
        assertTrue(errors.none { it.isShown })
        form.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(errors.all { it.isShown })
        assertEquals(app.getString(R.string.invalid_name), form.findViewById<TextView>(R.id.tvUserNameError).text.toString())
        assertEquals(app.getString(R.string.password_must_be_at_least_8_characters),
            form.findViewById<TextView>(R.id.tvPasswordError).text.toString())
        assertEquals(app.getString(R.string.invalid_phone_number), form.findViewById<TextView>(R.id.tvPhoneNumberError).text.toString())
        fillSignUp(screen, form, "5552000402", "new.member42", "short")
        form.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(listOf(false, true, false), errors.map { it.isShown })
        assertNull(shadowOf(screen).nextStartedActivity)

        form.findViewById<EditText>(R.id.etPassword).setText("secret-pass42")
        form.findViewById<View>(R.id.btnLogin).performClick()
        val code = AppScreens.start(started(screen, CodeVerificationActivity::class.java))
        code.findViewById<EditText>(R.id.pin).setText(wrongCode("15552000402"))
        code.findViewById<View>(R.id.btnContinue).performClick()
        awaitToast(app.getString(R.string.invalid_verfication_code))
        assertNull(shadowOf(code).nextStartedActivity)
        assertTrue(synchronized(store) { store.users.values.none { it.mobileNumber == "15552000402" } })

        // A wrong reset code or a mistyped repeat leaves the password as it was.
        val hash = synchronized(store) { store.users.values.single { it.mobileNumber == "15550000002" }.passwordHash }
        val verify = AppScreens.start(Intent(app, ForgotPasswordVerificationActivity::class.java).putExtra("phoneNumber", "+15550000002"))
        verify.findViewById<EditText>(R.id.new_password_edit).setText("new-secret2")
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("other-secret2")
        verify.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15550000002"))
        verify.findViewById<View>(R.id.update_btn).performClick()
        assertEquals(app.getString(R.string.password_match), ShadowToast.getTextOfLatestToast())
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("new-secret2")
        verify.findViewById<EditText>(R.id.pin).setText(wrongCode("15550000002"))
        verify.findViewById<View>(R.id.update_btn).performClick()
        awaitToast("Invalid verification code")
        assertEquals(hash, synchronized(store) { store.users.values.single { it.mobileNumber == "15550000002" }.passwordHash })
        assertFalse(ApplicationManager.isLogin)
    }

    /** The sign-in chooser's Sign up (or Log in) button, and that tab's form on the screen it opens. */
    private fun openChooserTab(signUp: Boolean): Pair<FragmentActivity, View> {
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(if (signUp) R.id.btnSignUp else R.id.tvLogin).performClick()
        val screen = AppScreens.start(started(chooser, SignInSignUpActivity::class.java)) as FragmentActivity
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<LoginFragment>()
            .single { it.requireArguments().getBoolean("isSignup") == signUp }
        return screen to tab.requireView()
    }

    /** Picks the United States (+1) in the country dialog, then types the number, username and password. */
    private fun fillSignUp(screen: FragmentActivity, form: View, phone: String, userName: String, password: String) {
        pickCountry(screen, form)
        form.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        form.findViewById<EditText>(R.id.etUserName).setText(userName)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
    }

    private fun pickCountry(screen: FragmentActivity, form: View) {
        val picker = form.findViewById<View>(R.id.linearPickCountry)
        assertTrue(picker.isShown && picker.height > 0)
        picker.performClick()
        AppScreens.settle(300)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<CountryPickerDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.etSearchCountry).setText("United States")
        AppScreens.settle(300)
        val row = dialog.findViewById<RecyclerView>(R.id.rcCountries).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("United States", row.findViewById<TextView>(R.id.tvCountryName).text.toString())
        row.performClick()
        AppScreens.settle(300)
        assertEquals("+1", form.findViewById<TextView>(R.id.tvShowCountryPicker).text.toString())
        assertTrue(screen.supportFragmentManager.fragments.none { it is CountryPickerDialog })
    }

    /** The next activity the app starts, once its background calls are back; it must be a [cls]. */
    private fun started(from: Activity, cls: Class<out Activity>): Intent =
        TestSession.awaitMain { shadowOf(from).nextStartedActivity }.also { assertEquals(cls.name, it.component!!.className) }

    private fun awaitToast(text: String) = TestSession.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    private fun wrongCode(mobile: String): String =
        "%06d".format((StubBackend.server.lastOtp(mobile)!!.toInt() + 1) % 1_000_000)

    /** A new account made with the texted code through the sign-up calls of the app, and logged in, as J4 leaves it. */
    private fun register(mobile: String, userName: String, password: String) {
        val signUp = TestSession.viewModel<VerficationViewModel>()
        signUp.sendVerificationCode(VerficationRequest(mobile))
        TestSession.awaitMain { signUp.verification.value }
        signUp.signupByMobile(SignUpByMobileRequest(userName, password, mobile, StubBackend.server.lastOtp(mobile)!!))
        TestSession.awaitMain { signUp.signupByMobile.value ?: signUp.apiErrorLiveData.value?.let { error(it.message) } }
    }
}

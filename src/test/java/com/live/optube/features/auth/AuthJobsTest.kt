/*
 * Drives the app's sign-in chooser, phone sign-up and login, Google and Facebook login, password
 * reset, interests, push token, session renewal, logout and suspension end to end under
 * Robolectric, tapping real screens and then checking both the UI and the stub backend's store.
 * Each test starts screens through AppScreens and waits with settle or TestSession.awaitMain for
 * server answers to reach the main looper. It then reads StubBackend.server.store(), mostly under
 * its lock. Private helpers play the outside services and fill in forms. Tests that change a
 * seeded user's status put it back to ACTIVE in a finally block, so later lookups find it active.
 */
package com.live.optube.features.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.android.material.tabs.TabLayout
import com.live.optube.AppScreens
import com.live.optube.AppScreens.box
import com.live.optube.AppScreens.dialogButton
import com.live.optube.AppScreens.started
import com.live.optube.AppScreens.awaitToast
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.dialogs.countrydialog.CountryPickerDialog
import com.live.optube.extensions.isNotValidPhoneNumberInput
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
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.settings.AccountSettingsActivity
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.widget.VideoRecyclerView
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Store
import java.time.Duration
import java.util.UUID

/**
 * Section A of the jobs (J3–J13): the sign-in chooser, signing up and logging in by phone, Google and
 * Facebook, resetting a password, interests, the push token, staying signed in, logging out and
 * suspension. The Google and Facebook sign-in activities and Firebase's registration service are
 * hosts: the tests answer as they do.
 */
@RunWith(AppTestRunner::class)
class AuthJobsTest {
    /**
     * Both are getters, so each use fetches the current store and application instead of keeping
     * one captured when the test instance was made.
     */
    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    // J3
    @Test
    fun guestsLikeAndCameraButtonOpenTheSignInChooserWithItsButtonsAndTerms() {
        // Granted before launch, so the main screen starts with camera and storage permission
        // already held.
        AppScreens.grantCameraAndStorage()
        val main = AppScreens.launch()
        // The views are filtered by id and visibility together, so only a heart that is actually
        // on screen is tapped, even if other views share the id.
        AppScreens.views(main.window.decorView).first { it.id == R.id.ivHomeHeart && it.isShown }.performClick()
        // This only checks that the chooser was started; the tap on the image container below must
        // start it a second time.
        started(main, CreateAccountActivity::class.java)
        main.findViewById<View>(R.id.imageContainer).performClick()
        // This second start is actually launched, so its buttons can be checked for visibility.
        val chooser = AppScreens.start(started(main, CreateAccountActivity::class.java))
        for (id in listOf(R.id.loginWithGmail, R.id.loginWithFacebook, R.id.btnSignUp, R.id.tvLogin)) {
            assertTrue(chooser.findViewById<View>(id).isShown)
        }
        val terms = chooser.findViewById<TextView>(R.id.tvTermsOfUse)
        val text = terms.text as Spanned
        // The span is looked up at the first character of the words, and single() fails if no
        // clickable span covers them or if more than one does.
        val start = text.indexOf("Privacy Policy")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(terms)
        // The tap must open the in-app terms screen with the privacy policy address in its
        // "weburl" extra.
        assertEquals("https://app.example/privacy-policy.html",
            started(chooser, TermsAndConditionsActivity::class.java).getStringExtra("weburl"))

        // Log in, back, then Sign up: the form opens on the Sign up tab.
        openChooserTab(signUp = false).first.onBackPressedDispatcher.onBackPressed()
        // Index 0 is the Sign up tab, so a fresh chooser's Sign up button must open that tab even
        // after the Log in tab was the last one shown.
        assertEquals(0, openChooserTab(signUp = true).first.findViewById<TabLayout>(R.id.favTabLayout).selectedTabPosition)
    }

    // J4
    @Test
    fun signUpWithPhoneUsernameAndPasswordThenTheTextedCode() {
        // The pair holds the SignInSignUpActivity and the view of its Sign up fragment.
        val (screen, form) = openChooserTab(signUp = true)
        // Both tabs use the same btnLogin button, so its label tells which tab is showing.
        assertEquals(app.getString(R.string.sign_up), form.findViewById<TextView>(R.id.btnLogin).text.toString())
        fillSignUp(screen, form, "5552000401", "new.member4", "secret-pass4")
        form.findViewById<View>(R.id.btnLogin).performClick()
        // The code screen is built by hand rather than through AppScreens.start, so its controller
        // is kept for the recreate at the end.
        val codeScreen = Robolectric.buildActivity(CodeVerificationActivity::class.java, started(screen, CodeVerificationActivity::class.java)).setup()
        // settle lets the code request that the screen sends on creation be answered, so the toast
        // and the number are in place.
        val code = codeScreen.get().also { AppScreens.settle() }
        // The number shows the +1 picked in fillSignUp in front of the typed digits.
        assertEquals("+15552000401", code.findViewById<TextView>(R.id.tvMobileNumber).text.toString())
        assertTrue(ShadowToast.showedToast(app.getString(R.string.verfication_send_successfuly)))
        // The screen's own words, and the resend lead-in beside the countdown's seconds.
        assertEquals(emptyList<String>(), AppScreens.idLabels(code))
        // texts quotes each text in the joined string, so the check matches the lead-in only as
        // one whole text.
        assertTrue(AppScreens.texts(code).joinToString().contains("\"${app.getString(R.string.resend_code_in_label)}\""))
        // Top to bottom: the title, where the code went, the code, the resend row with the seconds beside its lead-in, Continue.
        AppScreens.assertReadsDown(code, R.id.textView4, R.id.textView5, R.id.tvMobileNumber, R.id.pin, R.id.send_again_container, R.id.btnContinue)
        // box gives each view's rectangle on the screen.
        val (lead, seconds) = listOf(R.id.send_text, R.id.tvCountDown).map { box(code.findViewById(it)) }
        // The lead-in must end left of the seconds, share their top edge and sit with them inside
        // the resend row; the message prints both boxes when it fails.
        assertTrue("$lead $seconds", lead.right <= seconds.left && lead.top == seconds.top && box(code.findViewById(R.id.send_again_container)).contains(seconds))

        // lastOtp returns the code the stub server texted to this number, keyed without the plus
        // sign.
        code.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15552000401"))
        code.findViewById<View>(R.id.btnContinue).performClick()
        // A new account goes on to interests, not to home.
        started(code, LoginInterestsActivity::class.java)
        // single() fails if the sign-up made no user with this number or made more than one.
        val user = synchronized(store) { store.users.values.single { it.mobileNumber == "15552000401" } }
        assertEquals("new.member4", user.optubeUserName)
        assertTrue(ApplicationManager.isLogin)
        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
        // Turned after the sign-up, the screen signs up and moves on no second time.
        while (shadowOf(code).nextStartedActivity != null) continue
        // recreate rebuilds the activity as a rotation would.
        codeScreen.recreate()
        AppScreens.settle()
        assertNull(shadowOf(codeScreen.get()).nextStartedActivity)
    }

    // J4, J8: the checks of the sign-up form, the sign-up code and the reset screen
    @Test
    fun mistakesInSignUpAndResetShowTheirMessageAndChangeNothing() {
        val (screen, form) = openChooserTab(signUp = true)
        val errors = listOf(R.id.tvUserNameError, R.id.tvPasswordError, R.id.tvPhoneNumberError).map { form.findViewById<TextView>(it) }
        // No error shows before the first attempt.
        assertTrue(errors.none { it.isShown })
        // An empty form makes all three checks fail at once.
        form.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(errors.all { it.isShown })
        assertEquals(app.getString(R.string.invalid_name), form.findViewById<TextView>(R.id.tvUserNameError).text.toString())
        assertEquals(app.getString(R.string.password_must_be_at_least_8_characters),
            form.findViewById<TextView>(R.id.tvPasswordError).text.toString())
        assertEquals(app.getString(R.string.invalid_phone_number), form.findViewById<TextView>(R.id.tvPhoneNumberError).text.toString())
        fillSignUp(screen, form, "5552000402", "new.member42", "short")
        form.findViewById<View>(R.id.btnLogin).performClick()
        // "short" has fewer than 8 characters, so only the password error is left, while the
        // username and number now pass.
        assertEquals(listOf(false, true, false), errors.map { it.isShown })
        // While any error shows, the code screen is not started.
        assertNull(shadowOf(screen).nextStartedActivity)

        form.findViewById<EditText>(R.id.etPassword).setText("secret-pass42")
        form.findViewById<View>(R.id.btnLogin).performClick()
        // With a valid password the form goes through and the code screen opens.
        val code = AppScreens.start(started(screen, CodeVerificationActivity::class.java))
        code.findViewById<EditText>(R.id.pin).setText(wrongCode("15552000402"))
        code.findViewById<View>(R.id.btnContinue).performClick()
        // awaitToast waits, because the verdict on the code comes back from the server.
        awaitToast(app.getString(R.string.invalid_verfication_code))
        assertNull(shadowOf(code).nextStartedActivity)
        // The wrong code made no account for this number.
        assertTrue(synchronized(store) { store.users.values.none { it.mobileNumber == "15552000402" } })

        // A wrong reset code or a mistyped repeat leaves the password as it was.
        val hash = synchronized(store) { seedUser("15550000002").passwordHash }
        // The reset screen is opened directly, with the number in the "phoneNumber" extra.
        val verify = AppScreens.start(Intent(app, ForgotPasswordVerificationActivity::class.java).putExtra("phoneNumber", "+15550000002"))
        verify.findViewById<EditText>(R.id.new_password_edit).setText("new-secret2")
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("other-secret2")
        // The code here is the right one, so only the mismatched repeat can stop this attempt.
        verify.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15550000002"))
        verify.findViewById<View>(R.id.update_btn).performClick()
        // The toast is read at once, without awaitToast, so the mismatch message must already be
        // shown when the click returns.
        assertEquals(app.getString(R.string.password_match), ShadowToast.getTextOfLatestToast())
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("new-secret2")
        // Now the passwords match but the code is wrong, so the server's message is what gets
        // awaited.
        verify.findViewById<EditText>(R.id.pin).setText(wrongCode("15550000002"))
        verify.findViewById<View>(R.id.update_btn).performClick()
        awaitToast("Invalid verification code")
        // After both failed attempts the stored hash is unchanged.
        assertEquals(hash, synchronized(store) { seedUser("15550000002").passwordHash })
        // A failed reset must not sign the user in either.
        assertFalse(ApplicationManager.isLogin)
        // A ten-digit number above the Int range is still a phone number.
        assertFalse("5552000402".isNotValidPhoneNumberInput())
    }

    // J5
    @Test
    fun loggingInWithPhoneAndPasswordLandsOnTheSignedInHome() {
        val (screen, form) = openChooserTab(signUp = false)
        // typeLogin picks +1, types the details, taps Log in and settles.
        typeLogin(screen, form, "5550000002", "password2")
        // A successful login starts the main screen directly, skipping interests.
        val main = AppScreens.start(started(screen, MainActivity::class.java))
        assertEquals("bob_stone", ApplicationManager.userDetails?.optubeUserName)
        val token = ApplicationManager.authorization!!.accessToken
        // The token the app holds maps in the store to the same user, so it was issued by this
        // login.
        assertEquals("bob_stone", synchronized(store) { store.users[store.accessTokens[token]!!.userId]!!.optubeUserName })
        assertTrue(AppScreens.texts(main).any { it.contains("For You") })
    }

    // J5: the server's message on a wrong password; reactivation of an account marked for deletion; a deleted account
    @Test
    fun loginMistakesAndAccountStatesShowTheAppsMessages() {
        val (screen, form) = openChooserTab(signUp = false)
        typeLogin(screen, form, "5550000003", "wrong-password")
        // The toast carries the server's text word for word.
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast())
        assertFalse(ApplicationManager.isLogin)

        // The seeded user is marked for deletion in the store, and restored in finally.
        val carla = markedForDeletion(seedUser("15550000003"))
        try {
            // country = false because +1 is still picked on this same form from the first attempt.
            typeLogin(screen, form, "5550000003", "password3", country = false)
            assertTrue(AppScreens.texts(screen).any { it.contains(screen.getString(R.string.reactivate_account_message)) })
            // Confirming the reactivation dialog is what reactivates the account.
            dialogButton(screen, R.id.btnConfirm).performClick()
            AppScreens.settle()
            assertEquals("ACTIVE", carla.status)
            started(screen, MainActivity::class.java)
            // The logout makes the next attempt start signed out.
            ApplicationManager.logOut()

            // The status is changed straight on the stored user, so the next login meets a deleted
            // account.
            carla.status = "DELETED"
            typeLogin(screen, form, "5550000003", "password3", country = false)
            assertTrue(AppScreens.texts(screen).any { it.contains(screen.getString(R.string.your_account_already_deleted_you)) })
            assertFalse(ApplicationManager.isLogin)
        } finally {
            carla.status = "ACTIVE"
        }
    }

    // J6
    @Test
    fun newUserLogsInWithGoogleAndIsAskedForInterests() {
        // The random suffix makes every run a new Google user, so the lookup by googleId can only
        // match this one.
        val googleToken = "google-id-token-" + UUID.randomUUID()
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        // The chooser started Google's sign-in activity for a result; the helper plays its success
        // reply.
        answerGoogleSignIn(chooser, googleToken)

        val user = synchronized(store) { store.users.values.single { it.googleId == googleToken } }
        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
        // The access token the app now holds belongs to that same user in the store.
        assertTrue(synchronized(store) { store.accessTokens[ApplicationManager.authorization!!.accessToken]!!.userId == user.id })
        started(chooser, LoginInterestsActivity::class.java)
    }

    // J7
    @Test
    fun knownUserLogsInWithFacebookAndLandsOnHome() {
        val facebookToken = "facebook-access-token-" + UUID.randomUUID()
        // Giving the seeded user this token as its facebookId makes the login find an existing
        // account.
        val user = seedUser("15550000003").also { synchronized(store) { it.facebookId = facebookToken } }
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithFacebook).performClick()
        answerFacebookLogin(chooser, facebookToken)

        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
        assertTrue(ApplicationManager.isLogin)
        // A known user goes straight to home, not to interests.
        started(chooser, MainActivity::class.java)
    }

    // J6, J7: reactivation
    @Test
    fun accountMarkedForDeletionIsRestoredOnlyWhenTheUserConfirms() {
        val googleToken = "google-id-token-" + UUID.randomUUID()
        val facebookToken = "facebook-access-token-" + UUID.randomUUID()
        // Each seeded user is marked for deletion and given the token that the matching login will
        // present.
        val googleUser = markedForDeletion(seedUser("15550000004")).also { synchronized(store) { it.googleId = googleToken } }
        val facebookUser = markedForDeletion(seedUser("15550000002")).also { synchronized(store) { it.facebookId = facebookToken } }
        try {
            val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java)) as FragmentActivity
            chooser.findViewById<View>(R.id.loginWithGmail).performClick()
            answerGoogleSignIn(chooser, googleToken)
            // The reactivation question appears instead of a signed-in home.
            assertTrue(AppScreens.texts(chooser).any { it.contains(chooser.getString(R.string.reactivate_account)) })
            // Cancel must leave the account marked and start no session.
            dialogButton(chooser, R.id.btnCancel).performClick()
            AppScreens.settle()
            assertEquals("MARKED_FOR_DELETE", googleUser.status)
            assertFalse(ApplicationManager.isLogin)

            // Each tap starts Google's activity again, so the second attempt needs its own answer.
            chooser.findViewById<View>(R.id.loginWithGmail).performClick()
            answerGoogleSignIn(chooser, googleToken)
            dialogButton(chooser, R.id.btnConfirm).performClick()
            AppScreens.settle()
            assertEquals("ACTIVE", googleUser.status)
            assertEquals(googleUser.id, ApplicationManager.getUserDetails()!!.userId)
            started(chooser, MainActivity::class.java)

            // The first chooser has moved on to home, so the Facebook case uses a new one.
            val again = AppScreens.start(Intent(app, CreateAccountActivity::class.java)) as FragmentActivity
            again.findViewById<View>(R.id.loginWithFacebook).performClick()
            answerFacebookLogin(again, facebookToken)
            dialogButton(again, R.id.btnConfirm).performClick()
            AppScreens.settle()
            assertEquals("ACTIVE", facebookUser.status)
            assertEquals(facebookUser.id, ApplicationManager.getUserDetails()!!.userId)
        } finally {
            googleUser.status = "ACTIVE"
            facebookUser.status = "ACTIVE"
        }
    }

    // J8
    @Test
    fun resetAForgottenPasswordWithTheTextedCodeAndLogInWithIt() {
        // register signs up and logs in, and the logout that follows makes the chooser be reached
        // signed out.
        register("15552000801", "new.member8", "old-secret8")
        ApplicationManager.logOut()
        val (screen, form) = openChooserTab(signUp = false)
        form.findViewById<View>(R.id.forgotPassword).performClick()
        val forgot = AppScreens.start(started(screen, ForgotPasswordActivity::class.java)) as FragmentActivity
        // The picker here is searched from the activity's decor view, because this screen has no
        // tab form.
        pickCountry(forgot, forgot.window.decorView)
        forgot.findViewById<EditText>(R.id.etPhoneNumber).setText("5552000801")
        forgot.findViewById<View>(R.id.btnContinue).performClick()
        val verify = AppScreens.start(started(forgot, ForgotPasswordVerificationActivity::class.java))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.verfication_send_successfuly)))
        assertEquals(emptyList<String>(), AppScreens.idLabels(verify))
        AppScreens.assertReadsDown(verify, R.id.includeToolbar, R.id.mobile_number_text, R.id.pin, R.id.new_password_edit, R.id.re_new_password_edit,
            R.id.send_again_container, R.id.update_btn)

        // The resend row: a tap during the countdown texts nothing; once it ends, a tap on "Resend code" texts a new code.
        val texted = { synchronized(store) { store.otps["15552000801"] } }
        val first = texted()
        val resend = verify.findViewById<TextView>(R.id.tvCountDown)
        AppScreens.tap(resend)
        AppScreens.settle(500)
        // assertSame means the same String object is still stored, so the tap during the countdown
        // texted nothing.
        assertSame(first, texted())
        // The main looper's clock moves 60 seconds ahead, so the countdown must have ended by then
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(app.getString(R.string.resend_code), resend.text.toString())
        AppScreens.tap(resend)
        // This waits for a new object rather than new digits, so a new code counts even if its
        // digits repeat.
        TestSession.awaitMain { texted().takeIf { it !== first } }

        // lastOtp now gives the code texted by the resend.
        verify.findViewById<EditText>(R.id.pin).setText(StubBackend.server.lastOtp("15552000801"))
        verify.findViewById<EditText>(R.id.new_password_edit).setText("new-secret8")
        verify.findViewById<EditText>(R.id.re_new_password_edit).setText("new-secret8")
        verify.findViewById<View>(R.id.update_btn).performClick()
        // A completed reset signs the user in and goes on to interests.
        started(verify, LoginInterestsActivity::class.java)
        assertTrue(ApplicationManager.isLogin)
        assertEquals("new.member8", ApplicationManager.getUserDetails()!!.optubeUserName)

        // The old password no longer logs in on the login tab.
        typeLogin(screen, form, "5552000801", "old-secret8")
        awaitToast("Invalid mobile number or password")
    }

    // J9
    @Test
    fun pickInterestsAfterSigningUpAndGoOnToTheApp() {
        // register leaves a new account signed in, as the sign-up flow would.
        register("15552000901", "new.member9", "secret-pass9")
        val interests = AppScreens.start(Intent(app, LoginInterestsActivity::class.java))
        val shown = AppScreens.texts(interests).joinToString()
        // Every interest in the store must appear as one whole quoted text.
        assertTrue(synchronized(store) { store.interests.all { shown.contains("\"$it\"") } })
        assertEquals(emptyList<String>(), AppScreens.idLabels(interests))

        // The tap order is the order expected in favoriteCategories below.
        for (name in listOf("Dance", "Food")) {
            // Each card is found by the label inside it.
            AppScreens.views(interests.window.decorView)
                .first { it.id == R.id.card_view && it.findViewById<TextView>(R.id.interest_text).text == name }.performClick()
        }
        interests.findViewById<View>(R.id.save_btn).performClick()
        started(interests, MainActivity::class.java)
        val user = synchronized(store) { store.users.values.single { it.mobileNumber == "15552000901" } }
        assertEquals(listOf("Dance", "Food"), user.favoriteCategories)
        // Saving also marks the profile as completed.
        assertTrue(user.profileCompleted)
    }

    // J10, J12
    @Test
    fun loginSendsThePushTokenAndLogoutFromSettingsEndsTheSessionEverywhere() {
        // The token is stored before login, so it is found when the app sends it after signing in.
        val fcmToken = registrationServiceHasToken()
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        answerGoogleSignIn(chooser, "google-id-token-" + UUID.randomUUID())
        val user = synchronized(store) { store.users[ApplicationManager.getUserDetails()!!.userId]!! }
        // The user's fcmTokens must hold exactly this token.
        assertEquals(listOf(fcmToken), synchronized(store) { user.fcmTokens.values.toList() })

        val session = ApplicationManager.authorization!!.accessToken
        val main = AppScreens.launch()
        // The !! fails if chat has no user id once the main screen is up.
        val agoraId = ChatManager.agoraUserId!!
        // The peer is online before logout, so the false checked later shows that logout took it
        // offline.
        assertTrue(peerOnline(agoraId))
        val settings = AppScreens.start(Intent(main, AccountSettingsActivity::class.java)) as FragmentActivity
        settings.findViewById<View>(R.id.itemLogout).performClick()
        dialogButton(settings, R.id.btnConfirm).performClick()
        // The same checks run for the back-office suspension.
        assertSignedOut(settings, session, agoraId)
        // The logout also removed the push token from the user.
        assertTrue(synchronized(store) { user.fcmTokens.isEmpty() })
    }

    // J11
    @Test
    fun anExpiredAccessTokenIsRenewedSilentlyOnTheNextScreen() {
        // TestSession.login returns the session, whose token is then made to expire.
        val old = TestSession.login()
        // expiresAt is set by reflection to one millisecond in the past.
        Store.Token::class.java.getDeclaredField("expiresAt").apply { isAccessible = true }
            .setLong(store.accessTokens[old.accessToken], System.currentTimeMillis() - 1)
        val main = AppScreens.launch()
        // A shown feed with items shows its request went through with the expired token.
        val feed = AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().first { it.isShown }
        assertTrue(feed.adapter!!.itemCount > 0)
        assertTrue(ApplicationManager.isLogin)
        // The app now holds a different token, and the store knows it.
        assertNotEquals(old.accessToken, ApplicationManager.authorization!!.accessToken)
        assertTrue(store.accessTokens.containsKey(ApplicationManager.authorization!!.accessToken))
    }

    // J13
    @Test
    fun aSuspensionFromTheBackOfficeLogsTheUserOut() {
        val session = TestSession.login()
        val main = AppScreens.launch()
        val agoraId = ChatManager.agoraUserId!!
        // The document is keyed by the signed-in user's id in the "user_evict_requests"
        // collection.
        val evict = Firebase.firestore.collection("user_evict_requests").document(ApplicationManager.userDetails!!.userId!!)
        try {
            // Writing isActive false plays the back office suspending this user.
            evict.set(mapOf("isActive" to false))
            // The wait gives the write time to reach the app.
            AppScreens.settle(500)
            assertTrue(AppScreens.texts(main).any { it.contains(main.getString(R.string.account_suspended)) })
            // Even Cancel on the suspension dialog signs the user out.
            dialogButton(main as FragmentActivity, R.id.btnCancel).performClick()
            assertSignedOut(main, session.accessToken, agoraId)
        } finally {
            // The document is deleted so later sessions of this user are not suspended.
            evict.delete()
        }
    }

    /** The app's logout calls reach the server before its delayed local logout, as in real time on a device. */
    private fun assertSignedOut(screen: Activity, accessToken: String, agoraId: String) {
        // awaitMain keeps trying until the block gives a non-null value, so it waits while the
        // server still knows the token.
        TestSession.awaitMain { synchronized(store) { if (store.accessTokens.containsKey(accessToken)) null else true } }
        // settle then lets the app's delayed local logout run.
        AppScreens.settle()
        assertFalse(ApplicationManager.isLogin)
        assertFalse(peerOnline(agoraId))
        // After logout the screen starts the main screen again.
        started(screen, MainActivity::class.java)
    }

    /** Whether a message from a second RTM client in this process reaches [agoraId]. */
    private fun peerOnline(agoraId: String): Boolean {
        // A second client using the app's own RTM app id; the listener is empty because only the
        // send result matters.
        val other = RtmClient.createInstance(app, app.getString(R.string.agora_app_id), object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage?, peerId: String?) {}
            override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
            override fun onTokenExpired() {}
            override fun onTokenPrivilegeWillExpire() {}
        })
        // It stays null until a callback runs, and awaitMain waits for that.
        var delivered: Boolean? = null
        other.login("", "auth-test-peer", null)
        // Delivery succeeding counts as the peer being online, and failing counts as offline.
        other.sendMessageToPeer(agoraId, other.createMessage().apply { text = """{"isFirstMessage":"true"}""" }, null,
            object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) { delivered = true }
                override fun onFailure(errorInfo: ErrorInfo?) { delivered = false }
            })
        // The probe client logs out once it has the answer.
        return TestSession.awaitMain { delivered }.also { other.logout(null) }
    }

    /** The sign-in chooser's Sign up (or Log in) button, and that tab's form on the screen it opens. */
    private fun openChooserTab(signUp: Boolean): Pair<FragmentActivity, View> {
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(if (signUp) R.id.btnSignUp else R.id.tvLogin).performClick()
        val screen = AppScreens.start(started(chooser, SignInSignUpActivity::class.java)) as FragmentActivity
        // The screen holds two LoginFragments told apart by their "isSignup" argument, and
        // single() picks the one asked for.
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<LoginFragment>()
            .single { it.requireArguments().getBoolean("isSignup") == signUp }
        // The tab the button asked for must be the one showing.
        assertTrue(tab.isVisible)
        return screen to tab.requireView()
    }

    /** Picks the United States (+1) in the country dialog, then types the number, username and password. */
    private fun fillSignUp(screen: FragmentActivity, form: View, phone: String, userName: String, password: String) {
        // The country is picked first, so the number is entered under +1.
        pickCountry(screen, form)
        form.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        form.findViewById<EditText>(R.id.etUserName).setText(userName)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
    }

    /**
     * Fills and submits the login tab, skipping the country pick when the form already has +1,
     * then settles so the server's answer is handled before the caller checks.
     */
    private fun typeLogin(screen: FragmentActivity, form: View, number: String, password: String, country: Boolean = true) {
        if (country) pickCountry(screen, form)
        form.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
        form.findViewById<View>(R.id.btnLogin).performClick()
        AppScreens.settle()
    }

    /**
     * Opens the country dialog, searches for the United States, taps the first row and checks that
     * the form shows +1.
     */
    private fun pickCountry(screen: FragmentActivity, form: View) {
        val picker = form.findViewById<View>(R.id.linearPickCountry)
        // height > 0 shows the picker has been laid out and not just made visible.
        assertTrue(picker.isShown && picker.height > 0)
        picker.performClick()
        // The wait lets the dialog fragment attach before it is looked up.
        AppScreens.settle(300)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<CountryPickerDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.etSearchCountry).setText("United States")
        AppScreens.settle(300)
        // After the search, position 0 must be the United States row; the !! fails if the list has
        // no row there yet.
        val row = dialog.findViewById<RecyclerView>(R.id.rcCountries).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("United States", row.findViewById<TextView>(R.id.tvCountryName).text.toString())
        row.performClick()
        AppScreens.settle(300)
        assertEquals("+1", form.findViewById<TextView>(R.id.tvShowCountryPicker).text.toString())
        // Picking a row closes the dialog.
        assertTrue(screen.supportFragmentManager.fragments.none { it is CountryPickerDialog })
    }

    /**
     * One above the texted code, wrapped to six digits: 123456 gives "123457", and 999999 gives
     * 1,000,000 % 1,000,000 = 0, padded to "000000", so it never equals the real code.
     */
    private fun wrongCode(mobile: String): String =
        "%06d".format((StubBackend.server.lastOtp(mobile)!!.toInt() + 1) % 1_000_000)

    /**
     * single() fails unless exactly one stored user has the number.
     */
    private fun seedUser(mobile: String): Store.User =
        synchronized(store) { store.users.values.single { it.mobileNumber == mobile } }

    /**
     * The deletion mark is stamped with the current time, and the same user is returned so calls
     * can chain.
     */
    private fun markedForDeletion(user: Store.User): Store.User = user.also {
        synchronized(store) { it.status = "MARKED_FOR_DELETE"; it.markedForDeleteAt = System.currentTimeMillis() }
    }

    /** A new account made with the texted code through the sign-up calls of the app, and logged in, as J4 leaves it. */
    private fun register(mobile: String, userName: String, password: String) {
        // The sign-up view model is taken from TestSession instead of from a screen.
        val signUp = TestSession.viewModel<VerficationViewModel>()
        signUp.sendVerificationCode(VerficationRequest(mobile))
        // The code request must be answered before the texted code is read.
        TestSession.awaitMain { signUp.verification.value }
        signUp.signupByMobile(SignUpByMobileRequest(userName, password, mobile, StubBackend.server.lastOtp(mobile)!!))
        // This waits for either the sign-up result or an API error, and error() turns an API error
        // into a failure carrying the server's message.
        TestSession.awaitMain { signUp.signupByMobile.value ?: signUp.apiErrorLiveData.value?.let { error(it.message) } }
    }

    /** Answers the Google Sign-In activity CreateAccountActivity started, as SignInHubActivity does on success. */
    private fun answerGoogleSignIn(activity: Activity, idToken: String) {
        // Taking the next start for a result also removes it from the queue, and the check proves
        // it was Google's sign-in activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, started.intent.component!!.className)
        // The id is built from the token's hash, so the same token always gives the same id; the
        // expiry is an hour ahead, in seconds.
        val account = GoogleSignInAccount.zab(JSONObject().put("id", "1" + idToken.hashCode()).put("tokenId", idToken)
            .put("email", "user@example.com").put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", "obfuscated").put("grantedScopes", JSONArray(listOf("email", "profile", "openid"))).toString())
        // The account goes back in the "googleSignInAccount" extra with RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        AppScreens.settle()
    }

    /**
     * Answers the FacebookActivity that LoginManager started, as its LoginFragment does on success: a
     * LoginClient.Result (in its parcel form) with the access token and the request it was given.
     */
    private fun answerFacebookLogin(activity: Activity, accessToken: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // The request LoginManager packed is sent back unchanged, so the result matches the login
        // that started it.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
        // The user id is built from the token's hash, so the same token always gives the same id.
        val token = AccessToken(accessToken, FacebookSdk.getApplicationId(), "10" + accessToken.hashCode(),
            listOf("email", "public_profile", "user_friends"), null, null, AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null)
        // The fields are written in the order the CREATOR below reads them back, and
        // setDataPosition(0) rewinds so reading starts at the first.
        val parcel = Parcel.obtain().apply {
            writeString("SUCCESS"); writeParcelable(token, 0); writeString(null); writeString(null)
            writeParcelable(request, 0); writeInt(-1); writeInt(-1); setDataPosition(0)
        }
        // LoginClient is package-private; its Result and Result.CREATOR are public.
        val creator = Class.forName("com.facebook.login.LoginClient\$Result").getField("CREATOR").get(null) as Parcelable.Creator<*>
        val result = creator.createFromParcel(parcel) as Parcelable
        // The parcel is recycled only after the result has been read from it.
        parcel.recycle()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", result))
        AppScreens.settle()
    }

    /**
     * Plays Firebase's registration service for this device: the token it registered, kept where
     * firebase-messaging 22.0.0 keeps it (its Store: prefs "com.google.android.gms.appid", key
     * "|T|<sender id>|*" for the default app, JSON token/appVersion/timestamp), so
     * FirebaseMessaging.getToken returns it without a call to the service.
     */
    private fun registrationServiceHasToken(): String {
        val firebase = FirebaseApp.getInstance()
        val context = firebase.applicationContext
        val token = "fcm-token-" + UUID.randomUUID()
        // The app version is stored as a string, taken from the installed package's versionCode.
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        // commit writes at once rather than later, so the token is stored before any login asks
        // for it.
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + firebase.options.gcmSenderId + "|*", JSONObject().put("token", token)
                .put("appVersion", appVersion).put("timestamp", System.currentTimeMillis()).toString())
            .commit()
        // The token is returned so the test can compare it with what the store received.
        return token
    }
}

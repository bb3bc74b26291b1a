package com.live.optube.features.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.FirebaseApp
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.auth.interests.LoginInterestsActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.settings.AccountSettingsActivity
import com.live.optube.managers.ApplicationManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.util.UUID

/**
 * J6, J7 and J10: Google and Facebook sign-in from the sign-in chooser, and the device's push token
 * reaching the server after login and leaving it at logout. The Google and Facebook sign-in
 * activities and Firebase's registration service are hosts: the test answers as they do.
 */
@RunWith(AppTestRunner::class)
class SocialLoginJobsTest {

    private val store get() = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun newUserLogsInWithGoogleAndIsAskedForInterests() { // J6
        val googleToken = "google-id-token-" + UUID.randomUUID()
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        answerGoogleSignIn(chooser, googleToken)

        val user = synchronized(store) { store.users.values.single { it.googleId == googleToken } }
        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
        assertTrue(synchronized(store) { store.accessTokens[ApplicationManager.authorization!!.accessToken]!!.userId == user.id })
        assertEquals(LoginInterestsActivity::class.java.name, shadowOf(chooser).nextStartedActivity.component!!.className)
    }

    @Test
    fun knownUserLogsInWithFacebookAndLandsOnHome() { // J7
        val facebookToken = "facebook-access-token-" + UUID.randomUUID()
        val user = seedUser("15550000003").also { synchronized(store) { it.facebookId = facebookToken } }
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithFacebook).performClick()
        answerFacebookLogin(chooser, facebookToken)

        assertEquals(user.id, ApplicationManager.getUserDetails()!!.userId)
        assertTrue(ApplicationManager.isLogin)
        assertEquals(MainActivity::class.java.name, shadowOf(chooser).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginSendsThePushTokenAndLogoutFromSettingsRemovesIt() { // J10
        val fcmToken = registrationServiceHasToken()
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        answerGoogleSignIn(chooser, "google-id-token-" + UUID.randomUUID())
        val user = synchronized(store) { store.users[ApplicationManager.getUserDetails()!!.userId]!! }
        assertEquals(listOf(fcmToken), synchronized(store) { user.fcmTokens.values.toList() })

        val session = ApplicationManager.authorization!!.accessToken
        val settings = AppScreens.start(Intent(app, AccountSettingsActivity::class.java)) as FragmentActivity
        settings.findViewById<View>(R.id.itemLogout).performClick()
        AppScreens.settle(500)
        dialogButton(settings, R.id.btnConfirm).performClick()
        // The calls reach the server before the screen's delayed local logout, as in real time on a device.
        TestSession.awaitMain { synchronized(store) { if (store.accessTokens.containsKey(session)) null else true } }
        AppScreens.settle()

        assertTrue(synchronized(store) { user.fcmTokens.isEmpty() })
        assertFalse(ApplicationManager.isLogin)
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun accountMarkedForDeletionIsRestoredOnlyWhenTheUserConfirms() { // J6, J7: reactivation
        val googleToken = "google-id-token-" + UUID.randomUUID()
        val facebookToken = "facebook-access-token-" + UUID.randomUUID()
        val googleUser = markedForDeletion(seedUser("15550000004")).also { synchronized(store) { it.googleId = googleToken } }
        val facebookUser = markedForDeletion(seedUser("15550000002")).also { synchronized(store) { it.facebookId = facebookToken } }

        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java)) as FragmentActivity
        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        answerGoogleSignIn(chooser, googleToken)
        assertTrue(AppScreens.texts(chooser).any { it.contains(chooser.getString(R.string.reactivate_account)) })
        dialogButton(chooser, R.id.btnCancel).performClick()
        AppScreens.settle()
        assertEquals("MARKED_FOR_DELETE", googleUser.status)
        assertFalse(ApplicationManager.isLogin)

        chooser.findViewById<View>(R.id.loginWithGmail).performClick()
        answerGoogleSignIn(chooser, googleToken)
        dialogButton(chooser, R.id.btnConfirm).performClick()
        AppScreens.settle()
        assertEquals("ACTIVE", googleUser.status)
        assertEquals(googleUser.id, ApplicationManager.getUserDetails()!!.userId)
        assertEquals(MainActivity::class.java.name, shadowOf(chooser).nextStartedActivity.component!!.className)

        val again = AppScreens.start(Intent(app, CreateAccountActivity::class.java)) as FragmentActivity
        again.findViewById<View>(R.id.loginWithFacebook).performClick()
        answerFacebookLogin(again, facebookToken)
        dialogButton(again, R.id.btnConfirm).performClick()
        AppScreens.settle()
        assertEquals("ACTIVE", facebookUser.status)
        assertEquals(facebookUser.id, ApplicationManager.getUserDetails()!!.userId)
    }

    private fun seedUser(mobile: String): Store.User =
        synchronized(store) { store.users.values.single { it.mobileNumber == mobile } }

    private fun markedForDeletion(user: Store.User): Store.User = user.also {
        synchronized(store) { it.status = "MARKED_FOR_DELETE"; it.markedForDeleteAt = System.currentTimeMillis() }
    }

    /** The open alert dialog's button, as the user sees it over the activity. */
    private fun dialogButton(activity: FragmentActivity, id: Int): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .single { it.dialog?.isShowing == true && it.view?.findViewById<View>(id) != null }.requireView().findViewById(id)

    /** Answers the Google Sign-In activity CreateAccountActivity started, as SignInHubActivity does on success. */
    private fun answerGoogleSignIn(activity: Activity, idToken: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, started.intent.component!!.className)
        val account = GoogleSignInAccount.zab(JSONObject().put("id", "1" + idToken.hashCode()).put("tokenId", idToken)
            .put("email", "user@example.com").put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", "obfuscated").put("grantedScopes", JSONArray(listOf("email", "profile", "openid"))).toString())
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
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
        val token = AccessToken(accessToken, FacebookSdk.getApplicationId(), "10" + accessToken.hashCode(),
            listOf("email", "public_profile", "user_friends"), null, null, AccessTokenSource.CHROME_CUSTOM_TAB, null, null, null)
        val parcel = Parcel.obtain().apply {
            writeString("SUCCESS"); writeParcelable(token, 0); writeString(null); writeString(null)
            writeParcelable(request, 0); writeInt(-1); writeInt(-1); setDataPosition(0)
        }
        // LoginClient is package-private; its Result and Result.CREATOR are public.
        val creator = Class.forName("com.facebook.login.LoginClient\$Result").getField("CREATOR").get(null) as Parcelable.Creator<*>
        val result = creator.createFromParcel(parcel) as Parcelable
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
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + firebase.options.gcmSenderId + "|*", JSONObject().put("token", token)
                .put("appVersion", appVersion).put("timestamp", System.currentTimeMillis()).toString())
            .commit()
        return token
    }
}

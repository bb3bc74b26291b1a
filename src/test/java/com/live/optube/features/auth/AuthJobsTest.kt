package com.live.optube.features.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import com.live.optube.R
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.auth.login.LoginFragment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Store

/** Section A of the jobs: the sign-in chooser, logging in and out, staying signed in, suspension. */
@RunWith(AppTestRunner::class)
class AuthJobsTest {
    private val store = StubBackend.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    // J3
    @Test
    fun guestsLikeAndCameraButtonOpenTheSignInChooserWithItsButtonsAndTerms() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = AppScreens.launch()
        AppScreens.views(main.window.decorView).first { it.id == R.id.ivHomeHeart && it.isShown }.performClick()
        nextStarted(main, CreateAccountActivity::class.java)
        main.findViewById<View>(R.id.imageContainer).performClick()
        val chooser = AppScreens.start(nextStarted(main, CreateAccountActivity::class.java))
        for (id in listOf(R.id.loginWithGmail, R.id.loginWithFacebook, R.id.btnSignUp, R.id.tvLogin)) {
            assertTrue(chooser.findViewById<View>(id).isShown)
        }
        clickLink(chooser.findViewById(R.id.tvTermsOfUse), "Privacy Policy")
        val terms = nextStarted(chooser, TermsAndConditionsActivity::class.java)
        assertEquals("https://app.example/privacy-policy.html", terms.getStringExtra("weburl"))
    }

    // J5
    @Test
    fun loggingInWithPhoneAndPasswordLandsOnTheSignedInHome() {
        val login = openLogin()
        typeLogin(login, "5550000002", "password2")
        val main = AppScreens.start(nextStarted(login, MainActivity::class.java))
        assertEquals("bob_stone", ApplicationManager.userDetails?.optubeUserName)
        val token = ApplicationManager.authorization!!.accessToken
        assertEquals("bob_stone", synchronized(store) { store.users[store.accessTokens[token]!!.userId]!!.optubeUserName })
        assertTrue(AppScreens.texts(main).any { it.contains("For You") })
    }

    // J5: the server's message on a wrong password; reactivation of an account marked for deletion; a deleted account
    @Test
    fun loginMistakesAndAccountStatesShowTheAppsMessages() {
        val login = openLogin()
        typeLogin(login, "5550000003", "wrong-password")
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast())
        assertFalse(ApplicationManager.isLogin)

        val carla = synchronized(store) { store.users.values.first { it.mobileNumber == "15550000003" } }
        try {
            carla.status = "MARKED_FOR_DELETE"
            carla.markedForDeleteAt = System.currentTimeMillis()
            typeLogin(login, "5550000003", "password3")
            assertTrue(AppScreens.texts(login).any { it.contains(login.getString(R.string.reactivate_account_message)) })
            clickInDialog(login, R.id.btnConfirm)
            AppScreens.settle()
            assertEquals("ACTIVE", carla.status)
            assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
            ApplicationManager.logOut()

            carla.status = "DELETED"
            typeLogin(login, "5550000003", "password3")
            assertTrue(AppScreens.texts(login).any { it.contains(login.getString(R.string.your_account_already_deleted_you)) })
            assertFalse(ApplicationManager.isLogin)
        } finally {
            carla.status = "ACTIVE"
        }
    }

    // J11
    @Test
    fun anExpiredAccessTokenIsRenewedSilentlyOnTheNextScreen() {
        val old = TestSession.login()
        Store.Token::class.java.getDeclaredField("expiresAt").apply { isAccessible = true }
            .setLong(store.accessTokens[old.accessToken], System.currentTimeMillis() - 1)
        val main = AppScreens.launch()
        val feed = AppScreens.views(main.window.decorView).filterIsInstance<VideoRecyclerView>().first { it.isShown }
        assertTrue(feed.adapter!!.itemCount > 0)
        assertTrue(ApplicationManager.isLogin)
        assertNotEquals(old.accessToken, ApplicationManager.authorization!!.accessToken)
        assertTrue(store.accessTokens.containsKey(ApplicationManager.authorization!!.accessToken))
    }

    // J12
    @Test
    fun loggingOutFromSettingsEndsTheSessionEverywhere() {
        val session = TestSession.login()
        val main = AppScreens.launch()
        val agoraId = ChatManager.agoraUserId!!
        assertTrue(peerOnline(agoraId))
        val settings = AppScreens.start(Intent(main, AccountSettingsActivity::class.java))
        settings.findViewById<View>(R.id.itemLogout).performClick()
        clickInDialog(settings, R.id.btnConfirm)
        assertSignedOut(settings, session.accessToken, agoraId)
    }

    // J13
    @Test
    fun aSuspensionFromTheBackOfficeLogsTheUserOut() {
        val session = TestSession.login()
        val main = AppScreens.launch()
        val agoraId = ChatManager.agoraUserId!!
        val evict = Firebase.firestore.collection("user_evict_requests").document(ApplicationManager.userDetails!!.userId!!)
        try {
            evict.set(mapOf("isActive" to false))
            AppScreens.settle(500)
            assertTrue(AppScreens.texts(main).any { it.contains(main.getString(R.string.account_suspended)) })
            clickInDialog(main, R.id.btnCancel)
            assertSignedOut(main, session.accessToken, agoraId)
        } finally {
            evict.delete()
        }
    }

    /** The app's logout calls reach the server before its delayed local logout, as in real time on a device. */
    private fun assertSignedOut(screen: Activity, accessToken: String, agoraId: String) {
        TestSession.awaitMain { if (store.accessTokens.containsKey(accessToken)) null else true }
        AppScreens.settle()
        assertFalse(ApplicationManager.isLogin)
        assertFalse(store.accessTokens.containsKey(accessToken))
        assertFalse(peerOnline(agoraId))
        val main = AppScreens.start(nextStarted(screen, MainActivity::class.java))
        assertFalse(main.findViewById<View>(R.id.bottomNavigation).let { it.isShown && ApplicationManager.isLogin })
    }

    /** Whether a message from a second RTM client in this process reaches [agoraId]. */
    private fun peerOnline(agoraId: String): Boolean {
        val other = RtmClient.createInstance(app, app.getString(R.string.agora_app_id), object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage?, peerId: String?) {}
            override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}
            override fun onTokenExpired() {}
            override fun onTokenPrivilegeWillExpire() {}
        })
        var delivered: Boolean? = null
        other.login("", "auth-test-peer", null)
        other.sendMessageToPeer(agoraId, other.createMessage().apply { text = """{"isFirstMessage":"true"}""" }, null, object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) { delivered = true }
            override fun onFailure(errorInfo: ErrorInfo?) { delivered = false }
        })
        return TestSession.awaitMain { delivered }.also { other.logout(null) }
    }

    /** The chooser's Log in link opens SignInSignUpActivity on its login tab; the login tab's fragment. */
    private fun openLogin(): FragmentActivity {
        val chooser = AppScreens.start(Intent(app, CreateAccountActivity::class.java))
        chooser.findViewById<View>(R.id.tvLogin).performClick()
        val screen = AppScreens.start(shadowOf(chooser).nextStartedActivity) as FragmentActivity
        pickCountry(screen, "Canada")
        return screen
    }

    private fun loginTab(screen: FragmentActivity) = screen.supportFragmentManager.fragments
        .filterIsInstance<LoginFragment>().single { it.arguments?.getBoolean("isSignup") == false && it.isVisible }.requireView()

    private fun pickCountry(screen: FragmentActivity, name: String) {
        loginTab(screen).findViewById<View>(R.id.linearPickCountry).performClick()
        AppScreens.settle(300)
        val dialog = screen.supportFragmentManager.fragments.last().requireView()
        dialog.findViewById<EditText>(R.id.etSearchCountry).setText(name)
        val list = dialog.findViewById<RecyclerView>(R.id.rcCountries)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppScreens.settle(300)
    }

    private fun typeLogin(screen: FragmentActivity, number: String, password: String) {
        val tab = loginTab(screen)
        tab.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        tab.findViewById<EditText>(R.id.etPassword).setText(password)
        tab.findViewById<View>(R.id.btnLogin).performClick()
        AppScreens.settle()
    }

    private fun clickInDialog(activity: Activity, buttonId: Int) {
        AppScreens.settle(300)
        (activity as FragmentActivity).supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(buttonId) }
            .last().performClick()
    }

    private fun clickLink(view: TextView, label: String) {
        val text = view.text as Spanned
        val start = text.indexOf(label)
        text.getSpans(start, start + label.length, ClickableSpan::class.java).single().onClick(view)
    }

    private fun nextStarted(activity: Activity, expected: Class<out Activity>): Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return intent
    }
}

package com.live.optube

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.features.auth.login.LoginViewModel
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.auth.signin_signup.SignInSignUpActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The logged-in user for app tests. [login] goes through the login screen's LoginViewModel, as the
 * app does: the session ends up in ApplicationManager and the profile is loaded with it.
 */
object TestSession {
    const val MOBILE = "15550000001"
    const val PASSWORD = "password1"

    /** A ViewModel from the app's Hilt graph, as the login screen (SignInSignUpActivity) gets one. */
    inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelProvider(Robolectric.buildActivity(SignInSignUpActivity::class.java).setup().get())[T::class.java]

    fun login(mobile: String = MOBILE, password: String = PASSWORD): Authentication {
        val login = viewModel<LoginViewModel>()
        login.loginByMobile(LoginRequest(mobile, password, null))
        return awaitMain { login.login.value ?: login.apiErrorLiveData.value?.let { error(it.message) } }
    }

    /** Runs the main looper until [value] is non-null: the app's calls finish on other threads. */
    fun <T : Any> awaitMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
            Thread.sleep(20)
        }
    }
}

/*
 * Drives the app's repositories against the stub server and checks the session outcomes: a call
 * with no login gets the server's UNAUTHORIZED ApiError, an expired access token is replaced by a
 * new pair held by both ApplicationManager and ApplicationPrefs, an account marked for deletion
 * reaches the app as the DEACTIVATED_ACCOUNT code, and a login fills the stored session and user
 * details. Every repository call goes through call(), and the tests change server state directly
 * through store.
 */
package com.live.optube.network

import com.live.optube.AppTestRunner
import com.live.optube.StubBackend
import com.live.optube.TestSession
import com.live.optube.domain.model.base.ApiError
import com.live.optube.features.auth.models.request.LoginRequest
import com.live.optube.features.main.discovery.viewmodels.PeopleViewModel
import com.live.optube.managers.ApplicationManager
import com.live.optube.storage.ApplicationPrefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.Store

/**
 * The session rules the app's network layer (Hilt's OkHttp client with AccessTokenInterceptor and
 * RefreshTokenAuthenticator, Retrofit, RemoteDataSource, the repositories, NetworkResponse.kt)
 * relies on, against the stub server.
 */
@RunWith(AppTestRunner::class)
class SessionNetworkTest {
    private val store = StubBackend.server.store()

    /** One repository call; gives what it emitted, or the ApiError the app saw. */
    private fun <T> call(request: (onError: (ApiError) -> Unit) -> Flow<T>): Pair<T?, ApiError?> {
        // This is written from the onError callback while the flow runs, so a later report
        // replaces an earlier one.
        var error: ApiError? = null
        // runBlocking makes the call synchronous, and firstOrNull stops after one emission or
        // gives null when the flow ends without emitting.
        val value = runBlocking { request { error = it }.firstOrNull() }
        return value to error
    }

    private fun users() = TestSession.viewModel<PeopleViewModel>().userRepository

    @Test
    fun requestWithoutTokenIsRefusedAsUnauthorized() {
        val (details, error) = call(users()::getUserDetails)
        assertNull(details)
        assertEquals(ApiError("Full authentication is required to access this resource",
            NetworkErrorStatusCode.UNAUTHORIZED.value), error)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheNewPairStored() {
        val old = TestSession.login()
        // Expires the stored access token (Token.expiresAt is final, with no setter) instead of sleeping.
        Store.Token::class.java.getDeclaredField("expiresAt").apply { isAccessible = true }
            .setLong(store.accessTokens[old.accessToken], System.currentTimeMillis() - 1)

        // A success with no error shows that the expired token was handled inside this single
        // repository call.
        val (details, error) = call(users()::getUserDetails)
        assertEquals("alice.walker" to null, details?.optubeUserName to error)
        // The !! fails the test if no authorization is left afterwards. The new pair must differ
        // from the old one, match what ApplicationPrefs stores, and both of its tokens must be
        // known to the server.
        val renewed = ApplicationManager.authorization!!
        assertNotEquals(old, renewed)
        assertEquals(renewed, ApplicationPrefs.authentication)
        assertTrue(store.accessTokens.containsKey(renewed.accessToken))
        assertTrue(store.refreshTokens.containsKey(renewed.refreshToken))
    }

    @Test
    fun systemMessageBecomesTheAppsErrorCode() {
        val bob = store.users.values.first { it.mobileNumber == "15550000002" }
        bob.status = "MARKED_FOR_DELETE"
        bob.markedForDeleteAt = System.currentTimeMillis()
        try {
            // The login must emit nothing, and only the code the app derives from the server's
            // answer is checked, not its message.
            val (auth, error) = call { users().loginUser(LoginRequest(bob.mobileNumber, "password2", null), it) }
            assertNull(auth)
            assertEquals(NetworkErrorStatusCode.DEACTIVATED_ACCOUNT.value, error?.code)
        } finally {
            // This restores the status even when an assertion fails, because the change was made
            // in the server's store rather than in state owned by this test.
            bob.status = "ACTIVE"
        }
    }

    @Test
    fun phoneLoginGivesTheSessionTheNextCallsUse() {
        val auth = TestSession.login()
        assertEquals(auth, ApplicationPrefs.authentication)
        assertEquals("alice.walker", ApplicationManager.userDetails?.optubeUserName)
    }
}

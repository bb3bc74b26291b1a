/*
 * Keeps the signed-in session and its related state in ApplicationPrefs: the authentication
 * object, user details, follow counts, the anonymous terms-of-use flag, the birthday check result
 * and the notification badge count. Only authentication is also cached in memory. getAuthorization
 * fills that cache from prefs when it is empty, and setAuthorization writes to both. logOut resets
 * the analytics and Sentry user, drops the cache and clears the stored session. The badge methods
 * keep the stored count and the launcher badge in step.
 */
package com.live.optube.managers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.storage.ApplicationPrefs
import me.leolin.shortcutbadger.ShortcutBadger

object ApplicationManager {
    /**
     * Loaded from prefs when the object is first used. logOut sets it to null, and
     * getAuthorization then reloads it from prefs on demand.
     */
    private var authentication: Authentication? = ApplicationPrefs.authentication
    var userDetails: UserDetails?
        @JvmName("userDetails") get() = ApplicationPrefs.userDetails
        @JvmName("userDetails") set(value) { ApplicationPrefs.userDetails = value }

    val isLogin: Boolean
        get() = ApplicationPrefs.isLogin

    @JvmName("isLoginNow")
    fun isLogin(): Boolean = isLogin

    var authorization: Authentication?
        @JvmName("authorization") get() = getAuthorization()
        /**
         * The setter needs a non-null value: the !! check throws NullPointerException before
         * anything is stored.
         */
        @JvmName("authorization") set(value) = setAuthorization(value!!)


    fun logOut() {
        AppEventsManager.setDefaultParameters()
        SentryManager.setSentryUser()
        authentication = null
        // This goes through the property setter, so null is also written to
        // ApplicationPrefs.userDetails.
        userDetails = null
        ApplicationPrefs.clearSession()
    }

    fun haveUserProfile(): Boolean {
        // True only for a non-null, non-blank picture URL. An empty or whitespace-only URL counts
        // as having no profile picture.
        return (ApplicationPrefs.userDetails?.profilePictureUrl != null && !ApplicationPrefs.userDetails?.profilePictureUrl.isNullOrBlank())
    }

    fun getUserDetails(): UserDetails? {
        return ApplicationPrefs.userDetails
    }

    fun setUserDetails(userDetails: UserDetails) {
        ApplicationPrefs.userDetails = userDetails
    }

    fun setUserFollowFollowing(followFollowingResponse: UserFollowCountsResponse) {
        ApplicationPrefs.followfollowingCounts = followFollowingResponse
    }

    fun getAuthorization(): Authentication? {
        if (authentication == null) {
            authentication = ApplicationPrefs.authentication
        }
        return authentication
    }

    fun setAuthorization(authentication: Authentication) {
        ApplicationManager.authentication = authentication
        ApplicationPrefs.authentication = authentication
    }

    fun didAnonymousUserAcceptTermsOfUse(): Boolean {
        return ApplicationPrefs.didAnonymousUserAcceptTermsOfUse
    }

    fun updateAnonymousUserAcceptTermsOfUse(status: Boolean) {
        ApplicationPrefs.didAnonymousUserAcceptTermsOfUse = status
    }

    fun removeNotification(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    fun showBadge(context: Context) {
        // Each call adds one: a stored count of 2 becomes 3, which is saved and then shown on the
        // launcher icon.
        val count = ApplicationPrefs.notificationCount + 1
        ApplicationPrefs.notificationCount = count
        ShortcutBadger.applyCount(context, count)
    }

    fun removeBadge(context: Context) {
        ApplicationPrefs.notificationCount = 0
        ShortcutBadger.removeCount(context)
    }

    fun getVerifyBirthdayResponse(): VerifyBirthdayResponse? {
        return ApplicationPrefs.verifyBirthdayResponse
    }

    fun setVerifyBirthdayResponse(verifyBirthdayResponse: VerifyBirthdayResponse) {
        ApplicationPrefs.verifyBirthdayResponse = verifyBirthdayResponse
    }
}

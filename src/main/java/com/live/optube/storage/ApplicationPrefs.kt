/*
 * Keeps app settings and session data in a Kotpref preference file, with language, notification
 * count and a terms flag as plain typed prefs. Each object-valued property is backed by a private
 * nullable string pref holding its Moshi JSON. Its getter parses that string with the same adapter
 * its setter writes with. Login state is judged from the raw authentication string, and
 * clearSession resets that string so isLogin turns false.
 */
package com.live.optube.storage

import com.chibatching.kotpref.KotprefModel
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.live.homelive.models.OverDueLive
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.global.AppLanguage
import com.live.optube.utils.Utils
import com.live.optube.utils.moshi.moshi

/**
 * Simple Kotpref-backed store for app settings and session data (shared prefs, not encrypted).
 */
object ApplicationPrefs : KotprefModel() {

    /**
     * Every pref of this object is stored under this file name, so changing it would stop reading
     * values already saved under the old name.
     */
    override val kotprefName: String
        get() = "optubePreference"

    /**
     * The default comes from the device language and falls back to the English value only when
     * that lookup returns null; it applies until a value is written.
     */
    var appLanguage by stringPref(default = Utils.getDeviceLanguage() ?: AppLanguage.ENGLISH.value)

    var notificationCount: Int
        get() = mNotificationCount
        set(value) {
            mNotificationCount = value
        }

    private var mNotificationCount by intPref(default = 0)

    var authentication: Authentication?
        get() {
            // A null raw string means nothing was stored or it was set to null; otherwise the
            // stored JSON is parsed back into an Authentication.
            return if (mAuthorization != null) {
                moshi.adapter(Authentication::class.java).fromJson(mAuthorization!!)
            } else {
                null
            }
        }
        set(value) {
            mAuthorization = moshi.adapter(Authentication::class.java).toJson(value)
        }

    var verifyBirthdayResponse: VerifyBirthdayResponse?
        get() {
            return if (mVerifyBirthdayResponse != null) {
                moshi.adapter(VerifyBirthdayResponse::class.java).fromJson(mVerifyBirthdayResponse!!)
            } else {
                null
            }
        }
        set(value) {
            mVerifyBirthdayResponse = moshi.adapter(VerifyBirthdayResponse::class.java).toJson(value)
        }

    var userDetails: UserDetails?
        get() {
            return if (mUserDetails != null) {
                moshi.adapter(UserDetails::class.java).fromJson(mUserDetails!!)
            } else {
                null
            }
        }
        set(value) {
            mUserDetails = moshi.adapter(UserDetails::class.java).toJson(value)
        }

    var overDueLive: OverDueLive?
        get() {
            return if (mOverDueLive != null) {
                moshi.adapter(OverDueLive::class.java).fromJson(mOverDueLive!!)
            } else {
                null
            }
        }
        set(value) {
            mOverDueLive = moshi.adapter(OverDueLive::class.java).toJson(value)
        }

    var followfollowingCounts: UserFollowCountsResponse?
        get() {
            return if (mFollowFollowing != null) {
                moshi.adapter(UserFollowCountsResponse::class.java).fromJson(mFollowFollowing!!)
            } else {
                null
            }
        }
        set(value) {
            mFollowFollowing = moshi.adapter(UserFollowCountsResponse::class.java).toJson(value)
        }

    /**
     * Raw JSON strings behind the typed properties above; each starts as null.
     */
    private var mAuthorization by nullableStringPref()
    private var mVerifyBirthdayResponse by nullableStringPref()
    private var mUserDetails by nullableStringPref()
    private var mOverDueLive by nullableStringPref()
    private var mFollowFollowing by nullableStringPref()

    // Serializing a null authentication stores the literal "null", which also means logged out.
    val isLogin get() = mAuthorization.isNullOrEmpty().not() && (mAuthorization != "null")

    /**
     * The second assignment runs last, so the stored value ends as the serialized null that
     * isLogin treats as logged out; other session fields such as userDetails keep their values.
     */
    fun clearSession() {
        mAuthorization = null
        authentication = null
    }

    /**
     * Defaults to false until set.
     */
    var didAnonymousUserAcceptTermsOfUse: Boolean by booleanPref(default = false)
}

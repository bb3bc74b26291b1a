/*
 * Sends analytics events to both Firebase Analytics and the Facebook app events logger. An
 * AppEvent supplies a name and a Bundle, and logEvent passes them to Firebase first, then to
 * Facebook after adding the device id and, when logged in, the user id. Firebase gets those two
 * values as default event parameters instead, built by setDefaultParameters from the login state
 * at the moment it runs. init sets up both loggers, but logEvent also creates them from the
 * application context when init has not run.
 */
package com.live.optube.managers

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.live.optube.OptubeApplication
import com.live.optube.utils.Utils

/**
 * The private constants here are event names and parameter keys visible only in this file; the
 * public ones are values that callers put under those keys.
 */
private const val APP_OPEN_EVENT = "app_open"
private const val APP_OPEN_DEVICE_ID_PARAMETER_NAME = "device_id"
private const val APP_OPEN_USER_ID_PARAMETER_NAME = "user_id"

private const val FIST_OPEN_EVENT = "first_open"
private const val FIST_OPEN_DEVICE_ID_PARAMETER_NAME = "device_id"

private const val LOG_IN_EVENT = "login"
private const val LOG_IN_EVENT_TYPE_PARAMETER_NAME = "login_type"
const val LOG_IN_EVENT_TYPE_MOBILE_PARAMETER = "Mobile"
const val LOG_IN_EVENT_TYPE_FACEBOOK_PARAMETER = "Facebook"
const val LOG_IN_EVENT_TYPE_APPLE_PARAMETER = "Apple"
const val LOG_IN_EVENT_TYPE_GOOGLE_PARAMETER = "Google"

private const val REGISTER_EVENT = "signup"

private const val LOGOUT_EVENT = "logout"

private const val CREATE_CONTENT_EVENT = "create_content"
private const val CREATE_CONTENT_TYPE_PARAMETER_NAME = "create_content_type"
const val CREATE_CONTENT_TYPE_VIDEO_PARAMETER = "video"
const val CREATE_CONTENT_TYPE_POST_PARAMETER = "post"
const val CREATE_CONTENT_TYPE_POST_PUBLIC_PARAMETER = "public"
const val CREATE_CONTENT_TYPE_POST_SUBSCRIBERS_PARAMETER = "subscribers"
const val CREATE_CONTENT_TYPE_STORY_PARAMETER = "story"
const val CREATE_CONTENT_TYPE_STORY_IMAGE_PARAMETER = "image"
const val CREATE_CONTENT_TYPE_STORY_VIDEO_PARAMETER = "video"
private const val CREATE_CONTENT_TYPE_POST_TYPE_PARAMETER_NAME = "post_type"
private const val CREATE_CONTENT_TYPE_STORY_TYPE_PARAMETER_NAME = "story_type"

private const val CHAT_EVENT = "chat"
private const val CHAT_EVENT_ID_PARAMETER_NAME = "chat_event_type"
private const val CHAT_EVENT_TYPE_PARAMETER_NAME = "chat_event_type"
const val CHAT_EVENT_TYPE_START_CHAT_PARAMETER = "start_chat"
const val CHAT_EVENT_TYPE_START_VOICE_CALL_PARAMETER = "voice_call"
const val CHAT_EVENT_TYPE_START_VIDEO_CALL_PARAMETER = "video_call"

private const val LIVE_EVENT = "live"
private const val LIVE_EVENT_TYPE_PARAMETER_NAME = "live_type"
const val LIVE_EVENT_TYPE_START_LIVE_PARAMETER = "start_live"
const val LIVE_EVENT_TYPE_WATCH_LIVE_PARAMETER = "watch_live"

private const val IN_APP_PURCHASE_EVENT = "in_app_purchase"
private const val IN_APP_PURCHASE_PACKAGE_ID_PARAMETER_NAME = "in_app_purchase_package_id"

private const val SEND_GIFT_EVENT = "send_gift"
private const val SEND_GIFT_ID_PARAMETER_NAM = "gift_id"

private const val CONTENT_ENGAGMENT_EVENT = "content_engagment"
private const val CONTENT_ENGAGMENT_TYPE_PARAMETER_NAME = "content_engagment_type"
const val CONTENT_ENGAGMENT_TYPE_VIDEO_PARAMETER = "video"
const val CONTENT_ENGAGMENT_TYPE_POST_PARAMETER = "post"
const val CONTENT_ENGAGMENT_TYPE_LIVE_PARAMETER = "live"
private const val CONTENT_ENGAGMENT_ACTION_TYPE_PARAMETER_NAME = "content_engagment_action_type"
const val CONTENT_ENGAGMENT_ACTION_TYPE_WATCH_PARAMETER = "watch"
const val CONTENT_ENGAGMENT_ACTION_TYPE_LIKE_PARAMETER = "like"
const val CONTENT_ENGAGMENT_ACTION_TYPE_COMMENT_PARAMETER = "comment"
const val CONTENT_ENGAGMENT_ACTION_TYPE_REPLY_COMMENT_PARAMETER = "reply_comment"
const val CONTENT_ENGAGMENT_ACTION_TYPE_DOWNLOAD_PARAMETER = "download"
const val CONTENT_ENGAGMENT_ACTION_TYPE_DUET_PARAMETER = "duet"
const val CONTENT_ENGAGMENT_ACTION_TYPE_SHARE_FACEBOOK_PARAMETER = "share_facebook"
const val CONTENT_ENGAGMENT_ACTION_TYPE_SHARE_WHATSAPP_PARAMETER = "share_whatsapp"
const val CONTENT_ENGAGMENT_ACTION_TYPE_SHARE_INSTAGRAM_PARAMETER = "share_instagram"
const val CONTENT_ENGAGMENT_ACTION_TYPE_SHARE_CHAT_PARAMETER = "share_chat"

private const val CONTENT_ENGAGMENT_ID_PARAMETER_NAME = "content_engagment_id"

object AppEventsManager {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var facebookEventsLogger: AppEventsLogger

    /**
     * Creates both loggers, then installs the Firebase defaults; those defaults use
     * OptubeApplication.instance, not the given context.
     */
    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        facebookEventsLogger = AppEventsLogger.newLogger(context)

        setDefaultParameters()
    }

    fun logEvent(appEvent: AppEvent) {
        // Only the Firebase logger is checked; both loggers are always assigned together, here and
        // in init, so if one is set, the other is too.
        if (!::firebaseAnalytics.isInitialized) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(OptubeApplication.context)
            facebookEventsLogger = AppEventsLogger.newLogger(OptubeApplication.context)
        }

        firebaseAnalytics.logEvent(
            appEvent.eventName,
            appEvent.eventParameters
        )

        // Facebook receives the same Bundle object that getParametersForFacebook was given, now
        // with device_id and possibly user_id added. For AppOpen, eventParameters builds a new
        // Bundle on each read, so the Bundle passed to Firebase is not touched.
        facebookEventsLogger.logEvent(
            appEvent.eventName,
            getParametersForFacebook(appEvent.eventParameters)
        )
    }

    /**
     * The user id enters the defaults only if the user is logged in when this runs, so a later
     * login reaches the Firebase defaults only after this is called again.
     */
    fun setDefaultParameters() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(OptubeApplication.instance)
        firebaseAnalytics.setDefaultEventParameters(getDefaultUserEventParameters())
    }

    private fun getDefaultUserEventParameters(): Bundle {
        val parameters = Bundle()
        parameters.putString(
            APP_OPEN_DEVICE_ID_PARAMETER_NAME,
            Utils.getDeviceID(OptubeApplication.instance)
        )
        // Assumes user details exist whenever isLogin() is true; if they are null, the !! throws.
        if (ApplicationManager.isLogin()) {
            parameters.putString(
                APP_OPEN_USER_ID_PARAMETER_NAME,
                ApplicationManager.getUserDetails()!!.userId
            )
        }

        return parameters
    }

    /**
     * Null input yields an empty Bundle with neither id; otherwise the caller's Bundle is changed
     * in place and returned.
     */
    private fun getParametersForFacebook(parameters: Bundle?): Bundle {
        return if(parameters != null) {
            parameters.putString(
                APP_OPEN_DEVICE_ID_PARAMETER_NAME,
                Utils.getDeviceID(OptubeApplication.instance)
            )
            // Unlike the default parameters, this path checks the user details for null, so a
            // logged-in state without details just leaves out user_id.
            if (ApplicationManager.isLogin()
                && ApplicationManager.getUserDetails() != null
            ) {
                parameters.putString(
                    APP_OPEN_USER_ID_PARAMETER_NAME,
                    ApplicationManager.getUserDetails()!!.userId
                )
            }

            parameters
        } else {
            Bundle()
        }
    }
}

/**
 * An app_open event. The device id comes from the caller, while the user id is looked up on every
 * read of eventParameters, so it reflects the login state at the time the event is logged.
 */
class AppOpen constructor(private val deviceId: String) : AppEvent {

    override val eventName: String
        get() = APP_OPEN_EVENT

    override val eventParameters: Bundle
        get() {
            val parameters = Bundle()
            parameters.putString(
                APP_OPEN_DEVICE_ID_PARAMETER_NAME,
                deviceId
            )
            val user = ApplicationManager.getUserDetails()
            // Left out when there is no user or the user has no id.
            user?.userId?.let {
                parameters.putString(
                    APP_OPEN_USER_ID_PARAMETER_NAME,
                    it
                )
            }

            return parameters
        }
}

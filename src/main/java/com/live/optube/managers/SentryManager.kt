package com.live.optube.managers

import android.content.Context
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.utils.Utils
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

object SentryManager {

    /**
     * Must run before other Sentry calls. It ends by setting a user so events sent from startup
     * onward carry an id.
     */
    fun setupSentry(context: Context) {
        SentryAndroid.init(context) { options ->
            // The project DSN is a setting; while it is empty Sentry stays off.
            options.dsn = context.getString(R.string.sentry_dsn)

            // When first trying Sentry it's good to see what the SDK is doing:
            options.isDebug = true

            /*
            The traces sample rate is used to control the percentage of transactions
            that are sent to Sentry. A value of 1.0 means that all transactions will
            be sent to Sentry. A value of 0.0 means that no transactions will be sent to Sentry.
            */
            options.tracesSampleRate = 1.0

            /*
            Specify the maximum size of an http request that contain a body to be send to Sentry
            When an exception is thrown the event being send to Sentry may become quite large, since
            the stack trace needs to be included in the event.
            */
            options.maxRequestBodySize = SentryOptions.RequestSize.ALWAYS

            /*
            User interaction tracing enabled
            */
            options.isEnableUserInteractionTracing = true

            // To disable it
            options.isEnableActivityLifecycleTracingAutoFinish = false

            /*
            If this option is enabled, the SDK will create a new transaction bound to the scope automatically every time an
            Activity is created or it enters the foreground if it was alive in the background.
            The transaction finishes when there's no more activity to be reported.
            Default is true.
            */
            options.isEnableAutoActivityLifecycleTracing = true

            /*
            Attaches the stack trace to events.
            */
            options.isAttachStacktrace = true

            /*
            Adds a user with ip address to the sentry users
            */
            options.isSendDefaultPii = true

            /*
            Attaches a screenshot of the current screen to events.
            **/
            options.isAttachScreenshot = true

            /**
             * Enables all Android and Native breadcrumbs for easier debugging.
             */
            options.enableAllAutoBreadcrumbs(true)
        }
        // At startup details may not be loaded yet; ProfileParallelLoader calls setSentryUser
        // again once they are.
        setSentryUser()
    }

    /**
     * Logged-in users are identified by userId, others by device id; if logged in but details are
     * still null, the id is null.
     */
    fun setSentryUser() {
        val user = User()
        if (ApplicationManager.isLogin()){
            val details = ApplicationManager.userDetails
            user.id = details?.userId
        }else{
            user.id = Utils.getDeviceID(OptubeApplication.context)
        }
        // Replaces any user set earlier, so repeated calls keep only the latest id.
        Sentry.setUser(user)
    }

}

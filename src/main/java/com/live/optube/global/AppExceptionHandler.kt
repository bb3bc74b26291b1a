/*
 * Logs an uncaught throwable's stack trace, then forwards it to the earlier default handler.
 */
package com.live.optube.global

import android.util.Log

class AppExceptionHandler: Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction, so a default handler set later is never called.
     */
    private val defaultHandler =Thread.getDefaultUncaughtExceptionHandler()
    override fun uncaughtException(th: Thread?, ex: Throwable?) {
        Log.e(th?.name ?:"UncaughtException", Log.getStackTraceString(ex))
        if (th != null && ex != null) {
            defaultHandler?.uncaughtException(th,ex)
        }
    }
}

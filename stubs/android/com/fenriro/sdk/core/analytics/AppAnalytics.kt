// Stand-in for the video-editor SDK (not served by any registry): the analytics hub of the
// editor. Reporters are added at run time and every reported event goes to each of them.
package com.fenriro.sdk.core.analytics

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object AppAnalytics {

    private const val TAG = "AppAnalytics"

    private val reporters = CopyOnWriteArrayList<Reporter>()

    interface Reporter {
        fun report(event: AppAnalyticsEvent)

        companion object {
            private val default = object : Reporter {
                override fun report(event: AppAnalyticsEvent) {
                    Log.d(TAG, "Event: $event")
                }
            }

            /**
             * A reporter that only logs the event.
             */
            fun getDefault(): Reporter = default
        }
    }

    fun add(reporter: Reporter) {
        reporters.addIfAbsent(reporter)
    }

    fun report(event: AppAnalyticsEvent) {
        reporters.forEach { it.report(event) }
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the analytics sender used when the
// licence allows collecting analytics. There is no vendor analytics service to reach here, so each
// event is written to the log under the client's token.
package com.fenriro.sdk.ve.flow.analytics

import android.util.Log
import com.fenriro.sdk.core.AnalyticsSender

class FenriroAnalyticsSender(private val token: String) : AnalyticsSender {

    override fun send(key: String, value: String) {
        Log.i(TAG, "[${token.hashCode()}] $key: $value")
    }

    private companion object {
        const val TAG = "FenriroAnalytics"
    }
}

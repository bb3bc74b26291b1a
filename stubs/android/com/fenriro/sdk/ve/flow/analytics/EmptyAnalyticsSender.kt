// Stand-in for the video-editor SDK (not served by any registry): the analytics sender used when the
// licence does not allow collecting analytics: events are dropped.
package com.fenriro.sdk.ve.flow.analytics

import com.fenriro.sdk.core.AnalyticsSender

class EmptyAnalyticsSender : AnalyticsSender {
    override fun send(key: String, value: String) = Unit
}

// Stand-in for the video-editor SDK (not served by any registry): sends one analytics event, a
// key with its JSON value.
package com.fenriro.sdk.core

interface AnalyticsSender {
    fun send(key: String, value: String)
}

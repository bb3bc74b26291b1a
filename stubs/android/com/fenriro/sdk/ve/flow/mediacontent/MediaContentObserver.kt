// Stand-in for the video-editor SDK (not served by any registry): watches the device's media store
// while the video creation flow is open.
package com.fenriro.sdk.ve.flow.mediacontent

interface MediaContentObserver {
    fun registerContentObservers()

    fun unregisterContentObservers()
}

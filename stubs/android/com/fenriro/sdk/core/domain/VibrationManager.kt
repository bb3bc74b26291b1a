// Stand-in for the video-editor SDK (not served by any registry): short haptic feedback.
package com.fenriro.sdk.core.domain

interface VibrationManager {
    fun vibrate(durationMs: Long)
}

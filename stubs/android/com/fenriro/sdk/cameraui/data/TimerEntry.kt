// Stand-in for the video-editor SDK (not served by any registry): a camera timer setting, the
// countdown in seconds before recording or capture starts (0 means no countdown).
package com.fenriro.sdk.cameraui.data

data class TimerEntry(val value: Int)

val TimerEntry.isEnabled: Boolean
    get() = value > 0

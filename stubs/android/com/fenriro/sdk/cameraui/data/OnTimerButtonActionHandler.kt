// Stand-in for the video-editor SDK (not served by any registry): the screen that owns the camera
// timer button; timer actions report to it.
package com.fenriro.sdk.cameraui.data

import androidx.fragment.app.Fragment

interface OnTimerButtonActionHandler {
    fun handleNewState(state: TimerEntry)
    fun handleOpenTimerEditor(fragment: Fragment, tag: String)
}

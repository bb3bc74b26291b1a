// Stand-in for the video-editor SDK (not served by any registry): the countdown shown over the
// camera before a timed recording or capture; it reports its progress to callback.
package com.fenriro.sdk.cameraui.data

import android.content.Context
import android.view.View
import com.fenriro.sdk.core.ui.AnimatorCallback

interface CameraTimerAnimationProvider {
    var callback: AnimatorCallback?
    val isInProgress: Boolean

    fun provideView(context: Context): View
    fun animate(timerEntry: TimerEntry)
    fun pause()
    fun cancel()
}

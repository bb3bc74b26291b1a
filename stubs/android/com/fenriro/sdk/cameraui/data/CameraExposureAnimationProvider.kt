// Stand-in for the video-editor SDK (not served by any registry): the view that marks a
// tap-to-expose point on the camera preview. provideView must return the same view every time.
package com.fenriro.sdk.cameraui.data

import android.content.Context
import android.view.View

interface CameraExposureAnimationProvider {
    fun provideView(context: Context): View
    fun animateStartExposure()
    fun animateCancelExposure()
}

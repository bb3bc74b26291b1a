// Stand-in for the video-editor SDK (not served by any registry): the camera preview and recorder
// as the camera screen drives them.
package com.fenriro.sdk.cameraui.data

import android.util.Size
import android.view.SurfaceView
import com.fenriro.android.sdk.camera.CameraCallback
import com.fenriro.android.sdk.camera.Facing
import com.fenriro.sdk.core.HardwareClass
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.core.pip.params.PiPParamsComposition

interface CameraHelper {
    fun init(
        surfaceView: SurfaceView,
        callback: CameraCallback,
        drawSize: Size,
        hardwareClass: HardwareClass,
        facing: Facing
    )

    fun open(flashlightEnabled: Boolean)
    fun close()
    fun destroy()

    fun setCameraFacing(facing: Facing)
    fun setFlashlightEnabled(enabled: Boolean)

    fun setPipVideoSource(params: PictureInPictureSourceParams)
    fun setPipComposition(composition: PiPParamsComposition)

    fun takePhoto()
    fun stopVideoRecording()

    /** Total length of the clips recorded so far, in ms. */
    fun notifyVideoLengthChanged(recordedDurationMs: Long)
}

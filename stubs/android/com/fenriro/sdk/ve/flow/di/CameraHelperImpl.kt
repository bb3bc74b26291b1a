// Stand-in for the video-editor SDK (not served by any registry): control of the device camera. There
// is no camera SDK here: the calls are accepted and the camera stays closed, so no frames, photos or
// recordings are reported to the callback.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.util.Log
import android.util.Size
import android.view.SurfaceView
import com.fenriro.android.sdk.camera.CameraCallback
import com.fenriro.android.sdk.camera.Facing
import com.fenriro.sdk.cameraui.data.CameraHelper
import com.fenriro.sdk.core.HardwareClass
import com.fenriro.sdk.core.pip.PictureInPictureSourceParams
import com.fenriro.sdk.core.pip.params.PiPParamsComposition

internal class CameraHelperImpl(private val appContext: Context) : CameraHelper {

    private var callback: CameraCallback? = null
    private var facing: Facing = Facing.BACK
    private var flashlightEnabled = false

    override fun init(
        surfaceView: SurfaceView,
        callback: CameraCallback,
        drawSize: Size,
        hardwareClass: HardwareClass,
        facing: Facing
    ) {
        this.callback = callback
        this.facing = facing
        Log.w(TAG, "No camera SDK: the camera preview stays empty")
    }

    override fun setPipVideoSource(params: PictureInPictureSourceParams) = Unit

    override fun setPipComposition(composition: PiPParamsComposition) = Unit

    override fun open(flashlightEnabled: Boolean) {
        this.flashlightEnabled = flashlightEnabled
    }

    override fun close() = Unit

    override fun destroy() {
        callback = null
    }

    override fun setCameraFacing(facing: Facing) {
        this.facing = facing
    }

    override fun setFlashlightEnabled(enabled: Boolean) {
        flashlightEnabled = enabled
    }

    override fun notifyVideoLengthChanged(durationMs: Long) = Unit

    override fun takePhoto() = Unit

    override fun stopVideoRecording() = Unit

    private companion object {
        const val TAG = "CameraHelper"
    }
}

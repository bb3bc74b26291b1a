// Stand-in for the video-editor SDK (not served by any registry): remembers which camera was used
// last (front on the first launch) and keeps it in CameraPreference.
package com.fenriro.sdk.cameraui.data

import com.fenriro.android.sdk.camera.Facing

class CameraFacingManager(
    private val cameraConfig: CameraConfig,
    private val cameraPreference: CameraPreference
) {
    var lastFacing: Facing
        get() = if (cameraConfig.supportsSwitchFacing) cameraPreference.facing ?: Facing.FRONT else Facing.FRONT
        set(value) {
            cameraPreference.facing = value
        }
}

// Stand-in for the video-editor SDK (not served by any registry): the record modes the camera
// offers, the first one being the mode it opens in.
package com.fenriro.sdk.cameraui.data

import com.fenriro.sdk.cameraui.ui.RecordMode

interface CameraRecordingModesProvider {
    val availableModes: List<RecordMode>
}

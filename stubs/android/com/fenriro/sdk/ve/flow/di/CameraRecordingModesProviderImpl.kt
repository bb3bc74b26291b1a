// Stand-in for the video-editor SDK (not served by any registry): the camera records videos and takes
// photos, video first.
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.cameraui.data.CameraRecordingModesProvider
import com.fenriro.sdk.cameraui.ui.RecordMode

internal class CameraRecordingModesProviderImpl : CameraRecordingModesProvider {
    override val availableModes: List<RecordMode> = listOf(RecordMode.Video, RecordMode.Photo)
}

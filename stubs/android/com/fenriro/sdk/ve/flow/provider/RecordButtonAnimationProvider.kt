// Stand-in for the video-editor SDK (not served by any registry): the camera's record button with the
// recording animations of CameraRecordingAnimationProvider as they are.
package com.fenriro.sdk.ve.flow.provider

import com.fenriro.sdk.cameraui.data.CameraRecordingAnimationProvider

class RecordButtonAnimationProvider : CameraRecordingAnimationProvider()

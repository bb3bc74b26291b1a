// Stand-in for the video-editor SDK (not served by any registry): the camera screen's settings.
// The app changes the maximum total recording length before it opens the camera.
package com.fenriro.sdk.cameraui.data

data class CameraConfig(
    var maxRecordedTotalVideoDurationMs: Long = 60_000L,
    val minRecordedTotalVideoDurationMs: Long = 3_000L,
    val minRecordedChunkVideoDurationMs: Long = 1_000L,
    val supportsMultiRecords: Boolean = true,
    val supportsExternalMusic: Boolean = true,
    val supportsGallery: Boolean = true,
    val supportsMuteMic: Boolean = true,
    val supportsFlashlight: Boolean = true,
    val supportsBeautificationEffect: Boolean = true,
    val supportsColorEffects: Boolean = true,
    val supportsMasks: Boolean = true,
    val supportsSpeedRecording: Boolean = true,
    val supportsSwitchFacing: Boolean = true,
    val supportsAudioRateEqualsVideoSpeed: Boolean = false,
    val switchFacingOnDoubleTap: Boolean = true,
    val showCameraInfoAndPerformance: Boolean = false
)

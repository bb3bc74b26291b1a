// Stand-in for the video-editor SDK (not served by any registry): when the camera opens with the
// microphone muted.
package com.fenriro.sdk.cameraui.domain

data class CameraMuteMicConfig(
    val muteInNormalMode: Boolean = false,
    val muteInPipMode: Boolean = false,
    val muteWithAudioTrack: Boolean = false
)

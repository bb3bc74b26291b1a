// Stand-in for the video-editor SDK (not served by any registry): the confirmations the camera
// screen asks for.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.core.domain.AlertType

enum class CameraAlertType : AlertType {
    DELETE_LAST_VIDEO
}

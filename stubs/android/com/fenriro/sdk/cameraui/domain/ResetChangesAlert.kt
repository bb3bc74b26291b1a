// Stand-in for the video-editor SDK (not served by any registry): the alert that asks whether to
// discard every clip recorded on the camera screen.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.cameraui.ui.alert.ResetAlertType

object ResetChangesAlert : ResetAlertType

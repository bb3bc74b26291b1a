// Stand-in for the video-editor SDK (not served by any registry): an alert that offers to discard
// the recorded clips.
package com.fenriro.sdk.cameraui.ui.alert

interface ResetAlertType

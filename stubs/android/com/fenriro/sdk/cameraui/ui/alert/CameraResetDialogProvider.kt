// Stand-in for the video-editor SDK (not served by any registry): the camera's discard-clips
// dialog, the one ResetDialogProvider shows.
package com.fenriro.sdk.cameraui.ui.alert

import android.content.Context

class CameraResetDialogProvider(context: Context) : ResetDialogProvider

// Stand-in for the video-editor SDK (not served by any registry): what the app does when the user
// leaves the sharing screen: back, or close after the export that was shared.
package com.fenriro.sdk.veui.ui.sharing

import android.app.Activity
import com.fenriro.sdk.export.data.ExportResult

interface SharingActionHandler {
    fun onBack(activity: Activity)
    fun onClose(activity: Activity, result: ExportResult.Success)
}

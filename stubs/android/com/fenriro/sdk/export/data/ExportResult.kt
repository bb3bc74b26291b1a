// Stand-in for the video-editor SDK (not served by any registry): the state of the export the flow manager runs; also the result the editor hands back to the app.
package com.fenriro.sdk.export.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ExportResult : Parcelable {

    /**
     * No export has run since the flow was reset.
     */
    @Parcelize
    object Inactive : ExportResult()

    /**
     * Exporting; [preview] is Uri.EMPTY until the preview picture is ready.
     */
    @Parcelize
    data class Progress(val preview: Uri) : ExportResult()

    @Parcelize
    data class Success(
        val videoList: List<ExportedVideo>,
        val preview: Uri,
        val additionalExportData: Parcelable?
    ) : ExportResult()

    @Parcelize
    data class Error(val type: ExportError) : ExportResult()

    /**
     * The export was stopped by the user.
     */
    @Parcelize
    object Stopped : ExportResult()
}

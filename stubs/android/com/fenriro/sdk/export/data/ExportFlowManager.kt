// Stand-in for the video-editor SDK (not served by any registry): runs the editor's export and reports its state.
package com.fenriro.sdk.export.data

import androidx.lifecycle.LiveData

interface ExportFlowManager {
    val resultData: LiveData<ExportResult>

    /**
     * True when the export goes on while the user leaves the editor.
     */
    val provideExportInBackground: Boolean

    fun startExport(params: ExportTaskParams)

    fun stopExport()

    /**
     * Back to Inactive, ready for the next export.
     */
    fun setInactive()
}

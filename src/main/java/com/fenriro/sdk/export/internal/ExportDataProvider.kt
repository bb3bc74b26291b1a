package com.fenriro.sdk.export.internal

import com.fenriro.sdk.export.data.ExportResultData
import com.fenriro.sdk.export.data.ExportTaskParams
import com.fenriro.sdk.export.data.ExportedPreview
import kotlinx.coroutines.Deferred

/**
 * Both requests return Deferred handles. Preview failures arrive inside Result, while export
 * returns a list.
 */
internal interface ExportDataProvider {

    /**
     * Requests exported data array asynchronously
     */
    fun requestExportAsync(params: ExportTaskParams): Deferred<List<ExportResultData>>

    /**
     * Requests exported preview asynchronously
     */
    fun requestPreviewAsync(params: ExportTaskParams): Deferred<Result<ExportedPreview>>

    /**
     * Stop requested export task
     */
    fun requestStopExport()
}

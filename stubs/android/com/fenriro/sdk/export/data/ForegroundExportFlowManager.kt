// Stand-in for the video-editor SDK (not served by any registry): the export flow manager: makes the preview (or takes the picked cover), exports every file the integration asks for, one
// after another, and reports Progress, then Success, Error or Stopped.
package com.fenriro.sdk.export.data

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenriro.sdk.core.data.SessionParamsProvider
import com.fenriro.sdk.core.media.MediaFileNameHelper
import com.fenriro.sdk.export.internal.ExportDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ForegroundExportFlowManager(
    private val exportDataProvider: ExportDataProvider,
    private val sessionParamsProvider: SessionParamsProvider,
    private val exportSessionHelper: ExportSessionHelper,
    private val exportDir: Uri,
    private val mediaFileNameHelper: MediaFileNameHelper,
    override val provideExportInBackground: Boolean,
    private val publishManager: PublishManager,
    private val errorParser: ExportErrorParser,
    private val exportBundleProvider: ExportBundleProvider,
) : ExportFlowManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var exportJob: Job? = null

    private val _resultData = MutableLiveData<ExportResult>(ExportResult.Inactive)
    override val resultData: LiveData<ExportResult> = _resultData

    override fun startExport(params: ExportTaskParams) {
        exportJob?.cancel()
        exportJob = scope.launch {
            params.doOnStart?.invoke()
            _resultData.value = ExportResult.Progress(Uri.EMPTY)
            try {
                val preview = params.cover
                    ?: exportDataProvider.requestPreviewAsync(params).await().getOrNull()?.uri
                    ?: Uri.EMPTY
                _resultData.value = ExportResult.Progress(preview)

                val results = exportDataProvider.requestExportAsync(params).await()
                val failure = results.firstNotNullOfOrNull { it.exportResult.exceptionOrNull() }
                _resultData.value = if (failure != null || results.isEmpty()) {
                    ExportResult.Error(errorParser.parse(failure))
                } else {
                    ExportResult.Success(
                        videoList = results.map { it.exportResult.getOrThrow() },
                        preview = preview,
                        additionalExportData = params.additionalExportData
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _resultData.value = ExportResult.Error(errorParser.parse(e))
            }
        }
    }

    override fun stopExport() {
        exportDataProvider.requestStopExport()
        exportJob?.cancel()
        exportJob = null
        _resultData.value = ExportResult.Stopped
    }

    override fun setInactive() {
        _resultData.value = ExportResult.Inactive
    }
}

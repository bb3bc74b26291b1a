package com.fenriro.sdk.veui.ui.sharing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenriro.sdk.export.data.ExportFlowManager
import com.fenriro.sdk.export.data.ExportResult

internal class VideoSharingViewModel(
    private val exportFlowManager: ExportFlowManager
) : ViewModel() {

    /**
     * Holds Inactive from construction, so exportResultData has a state for observers before the
     * export flow emits anything.
     */
    private val initExport = MutableLiveData<ExportResult.Inactive>(ExportResult.Inactive)

    val exportResultData: MediatorLiveData<ExportResult> = MediatorLiveData<ExportResult>().apply {
        // Inactive is added first, so a state the export flow already holds is dispatched after it.
        addSource(initExport) { value = it }
        addSource(exportFlowManager.resultData) { value = it }
    }
}

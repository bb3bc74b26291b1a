/*
 * For each OpenLiveResponse, logs a watch_live LiveEvent through AppEventsManager, clears both
 * isLoading and openStartLiveLoading, then posts the response to _openLive.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.OpenLiveResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.LiveEvent

import kotlinx.coroutines.flow.FlowCollector

internal class OpenLiveCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<OpenLiveResponse> {
    override suspend fun emit(response: OpenLiveResponse) {
        // The event is logged only on a successful response, because OpenLiveErrorHandler logs
        // nothing.
        AppEventsManager.logEvent(LiveEvent("watch_live"))
        viewModel.isLoading.postValue(false)
        viewModel.openStartLiveLoading.postValue(false)
        viewModel._openLive.postValue(response)
    }
}

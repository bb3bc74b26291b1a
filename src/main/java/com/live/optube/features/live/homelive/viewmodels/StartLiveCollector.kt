/*
 * Handles a successful live start by logging a start_live event through AppEventsManager, clearing
 * both loading flags and posting the StartLiveResponse to _startLive.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.StartLiveResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.LiveEvent

import kotlinx.coroutines.flow.FlowCollector

private class StartLiveCollector(private val viewModel: LiveViewModel) :
    FlowCollector<StartLiveResponse> {
    override suspend fun emit(value: StartLiveResponse) {

        // Only the success path logs this event; StartLiveErrorHandler does not.
        AppEventsManager.logEvent(LiveEvent("start_live"))
        viewModel.isLoading.postValue(false)
        viewModel.openStartLiveLoading.postValue(false)
        viewModel._startLive.postValue(value)
    }

}

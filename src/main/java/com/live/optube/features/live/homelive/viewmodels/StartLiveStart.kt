/*
 * Raises both isLoading and the separate openStartLiveLoading flag when starting a live; the
 * success and error handlers each reset both.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.StartLiveResponse

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<StartLiveResponse>.startLiveStart(viewModel: LiveViewModel) {
    viewModel.isLoading.postValue(true)
    viewModel.openStartLiveLoading.postValue(true)
}

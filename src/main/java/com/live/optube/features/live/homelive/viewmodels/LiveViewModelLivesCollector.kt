/*
 * Handles each LiveListResponse: it clears the loading flag, then posts the response to _liveList
 * for the view model's observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.LiveListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelLivesCollector(private val viewModel: LiveViewModel) :
    FlowCollector<LiveListResponse> {
    override suspend fun emit(value: LiveListResponse) {
        // False is posted on every emission, so later pages or refreshes leave the flag cleared.
        viewModel.isLoading().postValue(false)
        viewModel._liveList.postValue(value)
    }
}

/*
 * Handles each EndLiveResponse: it clears the loading flag, then posts the response to _endLive
 * for observers of the view model.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelEndLiveCollector(private val viewModel: LiveViewModel) :
    FlowCollector<EndLiveResponse> {
    override suspend fun emit(value: EndLiveResponse) {
        // Because false is posted on every emission, repeated values leave the flag cleared.
        viewModel.isLoading().postValue(false)
        viewModel._endLive.postValue(value)
    }
}

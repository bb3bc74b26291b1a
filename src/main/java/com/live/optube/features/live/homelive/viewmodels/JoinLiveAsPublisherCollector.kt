/*
 * Receives each JoinLiveAsPublisherResponse emitted by a flow, clears the view model's isLoading
 * flag, then passes the response to _joinLiveAsPublisher for observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.JoinLiveAsPublisherResponse

import kotlinx.coroutines.flow.FlowCollector

internal class JoinLiveAsPublisherCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<JoinLiveAsPublisherResponse> {
    override suspend fun emit(response: JoinLiveAsPublisherResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._joinLiveAsPublisher.postValue(response)
    }
}

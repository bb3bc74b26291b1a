/*
 * Handles each JoinLiveRequestList: it clears the loading flag, then posts the list to
 * _joinLiveRequests for the view model's observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelLiveJoinRequestsCollector(private val viewModel: LiveViewModel) :
    FlowCollector<JoinLiveRequestList> {
    override suspend fun emit(value: JoinLiveRequestList) {
        // False is posted on every emission, so repeated lists leave the flag cleared.
        viewModel.isLoading().postValue(false)
        viewModel._joinLiveRequests.postValue(value)
    }
}

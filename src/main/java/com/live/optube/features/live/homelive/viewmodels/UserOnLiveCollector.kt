/*
 * Receives each UserOnLiveResponse from the flow, sets isLoading back to false, and posts the
 * response to _userIsOnLive for observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.UserOnLiveResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UserOnLiveCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<UserOnLiveResponse> {
    override suspend fun emit(response: UserOnLiveResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._userIsOnLive.postValue(response)
    }
}

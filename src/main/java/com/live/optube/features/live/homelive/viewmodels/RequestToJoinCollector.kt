/*
 * Handles a successful join request by marking the view model as having requested to join,
 * clearing isLoading and publishing the NoData result.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private class RequestToJoinCollector(private val viewModel: LiveViewModel) :
    FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        // The flag is set before the posts, so it is already true when observers of
        // _requestJoinAsPublisher react.
        viewModel.didRequestToJoinLive = true
        viewModel.isLoading.postValue(false)
        viewModel._requestJoinAsPublisher.postValue(value)
    }
}

/*
 * Handles each NoData result of accepting a join request: it clears the loading flag, then posts
 * the result to _acceptRequestToJoin.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelAcceptRequestToJoinCollector(private val viewModel: LiveViewModel) :
    FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        // Every emission posts false again, so the flag stays cleared if the flow emits more than
        // once.
        viewModel.isLoading().postValue(false)
        viewModel._acceptRequestToJoin.postValue(value)
    }
}

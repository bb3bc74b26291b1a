/*
 * Runs with the FlowCollector as receiver when the join-as-publisher flow starts and sets
 * isLoading to true. The matching collector and error handler in this package set it back to
 * false.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.JoinLiveAsPublisherResponse

import kotlinx.coroutines.flow.FlowCollector

internal class JoinLiveAsPublisherStartAction(private val viewModel: LiveViewModel) : suspend FlowCollector<JoinLiveAsPublisherResponse>.() -> Unit {
    override suspend fun invoke(p1: FlowCollector<JoinLiveAsPublisherResponse>) {
        viewModel.isLoading.postValue(true)
    }

}

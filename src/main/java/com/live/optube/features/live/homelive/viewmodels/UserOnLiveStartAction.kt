/*
 * Sets isLoading to true as the user-on-live flow starts. UserOnLiveCollector and
 * UserOnLiveErrorHandler are the classes here that set it back to false.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.UserOnLiveResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UserOnLiveStartAction(private val viewModel: LiveViewModel) : suspend FlowCollector<UserOnLiveResponse>.() -> Unit {
    override suspend fun invoke(p1: FlowCollector<UserOnLiveResponse>) {
        viewModel.isLoading.postValue(true)
    }
}

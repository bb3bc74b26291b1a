/*
 * Raises both isLoading and openStartLiveLoading when the open-live flow starts. OpenLiveCollector
 * and OpenLiveErrorHandler each reset both flags to false.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.OpenLiveResponse

import kotlinx.coroutines.flow.FlowCollector

internal class OpenLiveStartAction(private val viewModel: LiveViewModel) : suspend FlowCollector<OpenLiveResponse>.() -> Unit {
    override suspend fun invoke(p1: FlowCollector<OpenLiveResponse>) {
        viewModel.isLoading.postValue(true)
        viewModel.openStartLiveLoading.postValue(true)
    }
}

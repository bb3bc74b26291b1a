/*
 * Delivers live details by clearing isLoading, then posting the LiveDetailsResponse to
 * _liveDetailsResponseLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.LiveDetailsResponse

import kotlinx.coroutines.flow.FlowCollector

private class RetrieveLiveDetailsCollector(private val viewModel: LiveViewModel) :
    FlowCollector<LiveDetailsResponse> {
    override suspend fun emit(value: LiveDetailsResponse) {
        // postValue may be called off the main thread; observers receive the value later on the
        // main thread, and if several posts arrive quickly they see only the last.
        viewModel.isLoading.postValue(false)
        viewModel._liveDetailsResponseLiveData.postValue(value)
    }
}

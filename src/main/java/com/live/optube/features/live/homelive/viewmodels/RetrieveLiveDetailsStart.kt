/*
 * Sets isLoading to true when fetching live details begins; the matching collector and error
 * handler both reset it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.LiveDetailsResponse

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<LiveDetailsResponse>.retrieveLiveDetailsStart(viewModel: LiveViewModel) {
    viewModel.isLoading.postValue(true)
}

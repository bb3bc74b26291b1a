/*
 * Marks the view model as loading when a join request starts; the collector and error handler both
 * clear it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NoData>.requestToJoinStart(viewModel: LiveViewModel) {
    viewModel.isLoading.postValue(true)
}

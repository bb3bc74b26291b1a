/*
 * Collects each NoData result of the leave-live call, clears isLoading, then posts the value to
 * _leaveLive.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class LeaveLiveCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<NoData> {
    override suspend fun emit(data: NoData) {
        viewModel.isLoading.postValue(false)
        viewModel._leaveLive.postValue(data)
    }
}

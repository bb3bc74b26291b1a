/*
 * Takes the NoData result of the reject-request-to-join call, clears isLoading, and posts the
 * value to _rejectRequestToJoin for observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class RejectRequestToJoinCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<NoData> {
    override suspend fun emit(data: NoData) {
        viewModel.isLoading.postValue(false)
        viewModel._rejectRequestToJoin.postValue(data)
    }
}

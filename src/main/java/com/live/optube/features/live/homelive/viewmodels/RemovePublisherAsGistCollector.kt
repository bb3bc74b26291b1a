/*
 * Posts each NoData result to _removePublishLive without touching isLoading, because the matching
 * start action never raises it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class RemovePublisherAsGistCollector<T>(private val viewModel: LiveViewModel) : FlowCollector<NoData> {
    override suspend fun emit(data: NoData) {
        viewModel._removePublishLive.postValue(data)
    }
}

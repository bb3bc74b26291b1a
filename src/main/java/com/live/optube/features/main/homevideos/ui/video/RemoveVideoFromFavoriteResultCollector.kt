/*
 * Publishes the NoData from a successful remove-from-favorites call on _removeVideoFromFavorite;
 * postValue hands it to observers on the main thread.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class RemoveVideoFromFavoriteResultCollector(
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._removeVideoFromFavorite.postValue(value)
    }
}

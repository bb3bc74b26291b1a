/*
 * After a video is marked as viewed, this posts the emitted NoData to _markViewAsViewed without
 * changing silentLoad.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class MarkVideoAsViewedResultCollector(
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel._markViewAsViewed.postValue(value)
    }


}

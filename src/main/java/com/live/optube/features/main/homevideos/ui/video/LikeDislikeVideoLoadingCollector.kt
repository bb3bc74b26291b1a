/*
 * Marks the start of a video like or dislike request by posting true to silentLoad; the collector
 * argument is not read.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class LikeDislikeVideoLoadingCollector(private val viewModel: HomeVideosViewModel) {
    suspend operator fun invoke(collector: FlowCollector<NoData>) {
        viewModel.silentLoad.postValue(true)
    }
}

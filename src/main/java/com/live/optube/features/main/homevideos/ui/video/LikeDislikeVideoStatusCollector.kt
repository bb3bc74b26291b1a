/*
 * Completes a video like or dislike by clearing silentLoad and publishing the status from the
 * LikeVideoRequest given at construction, so the emitted NoData itself is ignored.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest

import kotlinx.coroutines.flow.FlowCollector

class LikeDislikeVideoStatusCollector(
    private val viewModel: HomeVideosViewModel,
    private val likeVideoRequest: LikeVideoRequest
) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._videolikeStatus.postValue(likeVideoRequest.status)
    }
}

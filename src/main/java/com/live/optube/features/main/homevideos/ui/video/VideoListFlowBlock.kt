/*
 * Start hook for a video list load; it sets the loading flag to true and emits nothing to the
 * collector.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.main.homevideos.models.response.VideosList
import kotlinx.coroutines.flow.FlowCollector

internal class VideoListFlowBlock(private val viewModel: HomeVideosViewModel) {
    suspend fun run(collector: FlowCollector<VideosList>) {
        viewModel.isLoading().postValue(true)
    }
}

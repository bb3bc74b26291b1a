/*
 * Handles the retried videos load exactly like GetOtherUserVideosCollector: isLoading goes false,
 * then the VideosList is posted to _otherUserVideos.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideosList
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserVideosRetryCollector(private val viewModel: OtherUserViewModel):
    FlowCollector<VideosList> {
    override suspend fun emit(value: VideosList) {
        viewModel.isLoading.postValue(false)
        viewModel._otherUserVideos.postValue(value)
    }
}

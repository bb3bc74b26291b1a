/*
 * Receives the other user's VideosList, sets isLoading to false and posts the list to
 * _otherUserVideos, the same holder GetOtherUserVideosRetryCollector writes.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideosList
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserVideosCollector(private val viewModel: OtherUserViewModel):
    FlowCollector<VideosList> {
    override suspend fun emit(value: VideosList) {
        viewModel.isLoading.postValue(false)
        viewModel._otherUserVideos.postValue(value)
    }
}

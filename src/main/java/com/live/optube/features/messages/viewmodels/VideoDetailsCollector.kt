/*
 * Posts each emitted VideoDetails to _videoDetails; unlike the list collectors it never changes
 * isLoading, matching VideoDetailsStartCollector, which does not set it either.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideoDetails
import kotlinx.coroutines.flow.FlowCollector

class VideoDetailsCollector(private val viewModel: MessagesViewModel) : FlowCollector<VideoDetails> {
    override suspend fun emit(details: VideoDetails) {
        viewModel._videoDetails.postValue(details)
    }
}

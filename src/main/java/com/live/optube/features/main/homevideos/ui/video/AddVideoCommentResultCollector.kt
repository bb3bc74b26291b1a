/*
 * Receives each successful AddCommentResponse, logs a comment engagement for the video, then
 * clears loading and publishes the response through _addCommentList.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ContentEngagementEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AddVideoCommentResultCollector(
    private val videoId: String,
    private val model: HomeVideosViewModel,
) : FlowCollector<AddCommentResponse> {
    override suspend fun emit(
        value: AddCommentResponse,
    ) {
        AppEventsManager.logEvent(
            ContentEngagementEvent(
                "video",
                videoId,
                "comment",
            ),
        )
        // Loading is cleared before the result is posted, the same order the add-comment error
        // handler uses.
        model.isLoading.postValue(false)
        model._addCommentList.postValue(value)
    }
}

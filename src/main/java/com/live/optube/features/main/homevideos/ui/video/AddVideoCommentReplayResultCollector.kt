/*
 * Receives each successful ReplyToCommentResponse, logs a reply engagement for the video, then
 * clears loading and publishes the response to the view model.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.ReplyToCommentResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ContentEngagementEvent

import kotlinx.coroutines.flow.FlowCollector

internal class AddVideoCommentReplayResultCollector(
    private val videoId: String,
    private val model: HomeVideosViewModel,
) : FlowCollector<ReplyToCommentResponse> {
    override suspend fun emit(
        value: ReplyToCommentResponse,
    ) {
        // The engagement event is logged before the UI state is updated, once for every emitted
        // response.
        AppEventsManager.logEvent(
            ContentEngagementEvent(
                "video",
                videoId,
                "reply_comment",
            ),
        )
        model.isLoading.postValue(false)
        model._addCommentReplyList.postValue(value)
    }
}

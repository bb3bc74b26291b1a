/*
 * Raises the HomeVideosViewModel loading flag when a reply-to-comment flow starts; the reply
 * result collector and error handler lower it again.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.ReplyToCommentResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddVideoCommentReplayLoadingCollector(
    private val model: HomeVideosViewModel,
) : suspend (FlowCollector<ReplyToCommentResponse>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<ReplyToCommentResponse>,
    ) {
        model.isLoading.postValue(true)
    }
}

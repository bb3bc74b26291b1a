/*
 * Raises the HomeVideosViewModel loading flag when an add-comment flow starts.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.AddCommentResponse

import kotlinx.coroutines.flow.FlowCollector

internal class AddVideoCommentLoadingCollector(
    private val model: HomeVideosViewModel,
) : suspend (FlowCollector<AddCommentResponse>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<AddCommentResponse>,
    ) {
        // The given collector is ignored and nothing is emitted into it; only the flag changes.
        model.isLoading.postValue(true)
    }
}

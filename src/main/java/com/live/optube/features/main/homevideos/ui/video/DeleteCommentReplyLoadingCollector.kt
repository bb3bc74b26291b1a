/*
 * Raises the HomeVideosViewModel loading flag when a delete-reply flow starts, without emitting
 * anything into the given collector.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCommentReplyLoadingCollector(
    private val model: HomeVideosViewModel,
) : suspend (FlowCollector<NoData>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<NoData>,
    ) {
        model.isLoading.postValue(true)
    }
}

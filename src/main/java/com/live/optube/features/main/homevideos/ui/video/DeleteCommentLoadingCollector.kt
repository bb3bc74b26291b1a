/*
 * Raises the HomeVideosViewModel loading flag when a delete-comment flow starts; the matching
 * result collector or error handler lowers it.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCommentLoadingCollector(
    private val model: HomeVideosViewModel,
) : suspend (FlowCollector<NoData>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<NoData>,
    ) {
        model.isLoading.postValue(true)
    }
}

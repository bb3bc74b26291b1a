/*
 * On a successful comment deletion, clears the loading flag and then publishes the empty result
 * through _deleteComment.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCommentResultCollector(
    private val model: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(
        value: NoData,
    ) {
        model.isLoading.postValue(false)
        model._deleteComment.postValue(value)
    }
}

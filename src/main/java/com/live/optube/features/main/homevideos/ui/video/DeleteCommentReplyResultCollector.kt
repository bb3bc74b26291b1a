/*
 * On a successful reply deletion, clears the loading flag and publishes the empty result through
 * _deleteCommentReply for observers to react to.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteCommentReplyResultCollector(
    private val model: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(
        value: NoData,
    ) {
        model.isLoading.postValue(false)
        model._deleteCommentReply.postValue(value)
    }
}

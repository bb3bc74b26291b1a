/*
 * Sets silentLoad rather than isLoading when a follow-user flow starts, so this request uses a
 * separate loading flag from the comment actions.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserLoadingCollector(
    private val model: HomeVideosViewModel,
) : suspend (FlowCollector<NoData>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<NoData>,
    ) {
        model.silentLoad.postValue(true)
    }
}

/*
 * Posts true to isLoading at the start of a retried videos load, matching
 * GetOtherUserVideosLoadingStart and emitting nothing to the collector.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideosList
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserVideosRetryLoadingStart(private val viewModel: OtherUserViewModel):
    suspend (FlowCollector<VideosList>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<VideosList>) {
        viewModel.isLoading.postValue(true)
    }
}

/*
 * Posts true to isLoading when the other-user videos flow starts; the collector is passed in but
 * left untouched, so no value is emitted.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideosList
import kotlinx.coroutines.flow.FlowCollector

internal class GetOtherUserVideosLoadingStart(private val viewModel: OtherUserViewModel):
    suspend (FlowCollector<VideosList>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<VideosList>) {
        viewModel.isLoading.postValue(true)
    }
}

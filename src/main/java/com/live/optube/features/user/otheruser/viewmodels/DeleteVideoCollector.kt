/*
 * Receives the delete-video result, turns isLoading off, then posts the value to the view model's
 * _deleteVideo.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteVideoCollector(private val viewModel: OtherUserViewModel): FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.isLoading.postValue(false)
        viewModel._deleteVideo.postValue(value)
    }
}

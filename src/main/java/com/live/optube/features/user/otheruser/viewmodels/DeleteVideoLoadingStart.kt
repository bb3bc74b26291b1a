/*
 * Sets isLoading to true when the delete-video flow starts, without emitting anything into the
 * given collector.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteVideoLoadingStart(private val viewModel: OtherUserViewModel): suspend (FlowCollector<NoData>) -> Unit{
    override suspend fun invoke(collector: FlowCollector<NoData>) {
        viewModel.isLoading.postValue(true)
    }
}

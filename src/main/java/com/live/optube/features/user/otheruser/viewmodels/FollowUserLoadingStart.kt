/*
 * Marks the follow-user request as loading by posting true to isLoading; the collector parameter
 * is unused.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserLoadingStart(private val viewModel: OtherUserViewModel): suspend (FlowCollector<NoData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NoData>) {
        viewModel.isLoading.postValue(true)
    }
}

/*
 * Sets silentLoad to true when the block-user flow starts; the collector argument is ignored and
 * nothing is emitted.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class BlockUserLoadingStart(private val viewModel: OtherUserViewModel): suspend (FlowCollector<NoData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NoData>) {
        viewModel.silentLoad.postValue(true)
    }
}

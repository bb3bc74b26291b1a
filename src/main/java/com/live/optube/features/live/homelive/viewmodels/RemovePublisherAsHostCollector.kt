/*
 * Receives each NoData result of removing a publisher as host and does nothing with it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private object RemovePublisherAsHostCollector : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
    }
}

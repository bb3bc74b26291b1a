/*
 * Start hook for the host-removal flow; it changes no view model state.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NoData>.removePublisherAsHostStart() {
}

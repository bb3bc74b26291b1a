/*
 * Supplies a suspend invoke that takes a NoData collector and does nothing with it.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class SendGiftCollector {
    suspend operator fun invoke(collector: FlowCollector<NoData>) {
    }
}

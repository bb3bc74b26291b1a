package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Empty body: a successful report emits nothing and updates no LiveData.
 */
class ReportMessageCollector {
    suspend operator fun invoke(collector: FlowCollector<NoData>) {
    }
}

package com.fenriro.sdk.ve.flow.analytics

import com.fenriro.sdk.core.analytics.AppAnalyticsEvent
import com.fenriro.sdk.veui.domain.EntryPoint

/**
 * Each subtype maps to its own event key in FenriroAnalyticsReporter.
 */
sealed class FlowAnalyticsEvent : AppAnalyticsEvent {

    /**
     * The entry point name is lowercased into "entry_point".
     */
    data class VideoEditorOpened(val entryPoint: EntryPoint) : FlowAnalyticsEvent()

    object VideoEditorInitialized : FlowAnalyticsEvent()
}

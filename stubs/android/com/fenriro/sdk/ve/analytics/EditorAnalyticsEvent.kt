// Stand-in for the video-editor SDK (not served by any registry): analytics events of the editor.
// ExportFinished carries whether the export succeeded and what each exported video was made of.
package com.fenriro.sdk.ve.analytics

import com.fenriro.sdk.core.analytics.AppAnalyticsEvent
import com.fenriro.sdk.ve.data.VideoInfo

sealed class EditorAnalyticsEvent : AppAnalyticsEvent {

    data class ExportFinished(
        val exportSuccess: Boolean,
        val info: List<VideoInfo>
    ) : EditorAnalyticsEvent()
}

// Stand-in for the video-editor SDK (not served by any registry): the trimmer's session: the
// chosen aspect, whether the flow edits a draft, and the transitions between the ranges (as the
// class names of their drawables). Its data is saved, so a trimmer opened again finds it.
package com.fenriro.sdk.veui.session

import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.data.aspect.AspectSettings
import kotlinx.coroutines.flow.StateFlow

interface VideoTrimmerSessionProvider {

    fun getCurrentSession(): TrimmerSession

    fun setAspectSettings(aspect: AspectSettings)

    /** Reloads the session's data from what is saved. */
    fun updateCurrentSessionData()

    /** Saves the trimmer's ranges as the session's data. */
    fun updateCurrentSessionData(videoRanges: List<VideoRecordRange>)

    interface TrimmerSession {
        val aspect: StateFlow<AspectSettings>
        val isDraftsMode: StateFlow<Boolean>
        val transitions: StateFlow<List<String>>
    }
}

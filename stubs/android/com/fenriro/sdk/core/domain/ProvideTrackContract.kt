// Stand-in for the video-editor SDK (not served by any registry): the arguments the camera passes to
// a music picker: which tracks to offer, the track picked before, and the length of the video
// recorded so far in milliseconds.
package com.fenriro.sdk.core.domain

import android.os.Bundle
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.core.data.TrackType

object ProvideTrackContract {
    const val EXTRA_TRACK_TYPE = "EXTRA_TRACK_TYPE"
    const val EXTRA_LAST_TRACK = "EXTRA_LAST_TRACK"
    const val EXTRA_VIDEO_DURATION_MS = "EXTRA_VIDEO_DURATION_MS"

    fun createBundle(trackType: TrackType, lastTrackData: TrackData?, videoDurationMs: Long): Bundle =
        Bundle().apply {
            putSerializable(EXTRA_TRACK_TYPE, trackType)
            putParcelable(EXTRA_LAST_TRACK, lastTrackData)
            putLong(EXTRA_VIDEO_DURATION_MS, videoDurationMs)
        }
}

// Stand-in for the video-editor SDK (not served by any registry): what the single-video trimmer is
// set up with: the video, its thumbnails and the range it may select. The durations and the pixel
// scale come from the thumb collector, whose numbers are kept as they come.
package com.fenriro.sdk.veui.domain

import android.net.Uri
import android.util.Range

data class TrimmerParams(
    val fullVideoDurationUs: Number,
    val thumbDurationUs: Long,
    val thumbCount: Number,
    val maxAvailableDurationUs: Long,
    val selectedRange: Range<Long>,
    val durationPerPixelUs: Number,
    val videoUri: Uri,
    val lastThumbRemainderPart: Number
)

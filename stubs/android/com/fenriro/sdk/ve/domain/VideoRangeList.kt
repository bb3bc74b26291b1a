// Stand-in for the video-editor SDK (not served by any registry): the ordered video ranges of a
// session, passed between screens as one parcelable value.
package com.fenriro.sdk.ve.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoRangeList(val data: List<VideoRecordRange>) : Parcelable

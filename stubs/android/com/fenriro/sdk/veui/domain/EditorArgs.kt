// Stand-in for the video-editor SDK (not served by any registry): what the editor screen opens
// with: the video ranges, and whether the effects saved in the session are put back on them.
package com.fenriro.sdk.veui.domain

import android.os.Parcelable
import com.fenriro.sdk.ve.domain.VideoRangeList
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditorArgs(
    val range: VideoRangeList,
    val needRestoreEffects: Boolean = true
) : Parcelable

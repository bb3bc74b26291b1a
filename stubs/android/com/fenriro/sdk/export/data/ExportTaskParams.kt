// Stand-in for the video-editor SDK (not served by any registry): what the editor asks to export: its timeline, effects and music.
package com.fenriro.sdk.export.data

import android.net.Uri
import android.os.Parcelable
import com.fenriro.sdk.core.AspectRatio
import com.fenriro.sdk.core.VideoResolution
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.music.MusicEffect

data class ExportTaskParams(
    val videoRanges: VideoRangeList,
    val effects: Effects,
    val musicEffects: List<MusicEffect>,
    val videoVolume: Float,
    val aspect: AspectRatio,
    /**
     * The resolution the effects were placed at in the editor, if it differs from the export's.
     */
    val videoResolution: VideoResolution.Exact?
) {
    /**
     * Handed back with the result.
     */
    var additionalExportData: Parcelable? = null

    /**
     * Runs when the export starts.
     */
    var doOnStart: (() -> Unit)? = null

    /**
     * The picture picked as the video's cover, if any; it is the result's preview then.
     */
    var cover: Uri? = null
        private set

    fun setCoverUri(uri: Uri) {
        cover = uri
    }
}

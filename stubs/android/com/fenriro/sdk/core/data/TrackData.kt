// Stand-in for the video-editor SDK (not served by any registry): an audio track picked for the
// video: a local music file, or a voice-over recorded in the editor. localUri points at the file
// on this device.
package com.fenriro.sdk.core.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

sealed class TrackData : Parcelable {
    abstract val localUri: Uri
    abstract val title: String?
    abstract val artist: String?

    @Parcelize
    data class Local(
        override val localUri: Uri,
        override val title: String?,
        override val artist: String? = null
    ) : TrackData()

    @Parcelize
    data class Voices(
        override val localUri: Uri,
        override val title: String?,
        override val artist: String? = null
    ) : TrackData() {

        /**
         * The name of the recording's file, as kept in the draft's audio folder.
         */
        fun getDraftTrackName(): String = File(localUri.path.orEmpty()).name
    }
}

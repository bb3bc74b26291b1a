// Stand-in for the video-editor SDK (not served by any registry): a saved editing session, kept in
// its own folder. A draft opened for editing is worked on as a copy whose parent is the folder of
// the draft it was copied from.
package com.fenriro.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
data class Draft(
    val dir: File,
    val parent: File? = null
) : Parcelable {

    /**
     * The same draft, or the working copy of it.
     */
    fun sameAs(other: Draft): Boolean = dir == other.dir || parent == other.dir || other.parent == dir
}

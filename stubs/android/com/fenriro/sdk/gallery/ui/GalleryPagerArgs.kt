// Stand-in for the video-editor SDK (not served by any registry): how the gallery is opened.
package com.fenriro.sdk.gallery.ui

import android.os.Parcelable
import com.fenriro.sdk.core.domain.OpenGalleryMode
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryPagerArgs(
    val mode: OpenGalleryMode,
    val minItems: Int,
    val maxItems: Int,
    val supportsImage: Boolean,
    val supportsVideo: Boolean
) : Parcelable

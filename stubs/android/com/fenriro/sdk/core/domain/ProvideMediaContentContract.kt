// Stand-in for the video-editor SDK (not served by any registry): the arguments the editor passes to
// the gallery when it asks for media: why the gallery opens, how many items may be picked, how many
// slides are still free, which media types and which video formats are offered.
package com.fenriro.sdk.core.domain

import android.os.Bundle
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.media.MediaType

object ProvideMediaContentContract {
    const val EXTRA_OPEN_GALLERY_MODE = "EXTRA_OPEN_GALLERY_MODE"
    const val EXTRA_LIMIT_SOURCES_COUNT = "EXTRA_LIMIT_SOURCES_COUNT"
    const val EXTRA_SUPPORTED_MEDIA_TYPES = "EXTRA_SUPPORTED_MEDIA_TYPES"
    const val EXTRA_VACANT_SLIDES = "EXTRA_VACANT_SLIDES"
    const val EXTRA_AVAILABLE_VIDEO_FORMATS = "EXTRA_AVAILABLE_VIDEO_FORMATS"

    /**
     * Left out, the counts do not limit the pick, and all media types and the editor's video
     * formats are offered.
     */
    fun createBundle(
        openGalleryMode: OpenGalleryMode,
        limitSourcesCount: Int = Int.MAX_VALUE,
        supportedMediaTypes: List<MediaType> = MediaType.values().toList(),
        vacantSlides: Int = Int.MAX_VALUE,
        availableVideoFormats: List<String> = SupportedMediaResourceType.VIDEO.supportedFormats
    ): Bundle = Bundle().apply {
        putSerializable(EXTRA_OPEN_GALLERY_MODE, openGalleryMode)
        putInt(EXTRA_LIMIT_SOURCES_COUNT, limitSourcesCount)
        putStringArrayList(EXTRA_SUPPORTED_MEDIA_TYPES, ArrayList(supportedMediaTypes.map { it.name }))
        putInt(EXTRA_VACANT_SLIDES, vacantSlides)
        putStringArrayList(EXTRA_AVAILABLE_VIDEO_FORMATS, ArrayList(availableVideoFormats))
    }
}

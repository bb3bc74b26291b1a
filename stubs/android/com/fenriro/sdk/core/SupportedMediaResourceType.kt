// Stand-in for the video-editor SDK (not served by any registry): the kinds of media the editor
// accepts, each with the MIME types it reads.
package com.fenriro.sdk.core

enum class SupportedMediaResourceType(val supportedFormats: List<String>) {
    VIDEO(listOf("video/mp4", "video/3gpp", "video/webm", "video/quicktime", "video/x-matroska")),
    PICTURE(listOf("image/jpeg", "image/jpg", "image/png", "image/webp", "image/bmp", "image/heic", "image/heif"));

    companion object {
        /**
         * Null for a MIME type the editor does not read, e.g. "audio/mpeg".
         */
        @JvmStatic
        fun findTypeByMimeType(mimeType: String): SupportedMediaResourceType? {
            val type = mimeType.lowercase()
            return values().firstOrNull { type in it.supportedFormats }
        }
    }
}

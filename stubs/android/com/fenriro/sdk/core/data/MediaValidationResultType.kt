// Stand-in for the video-editor SDK (not served by any registry): whether a picked media file can
// be used by the editor.
package com.fenriro.sdk.core.data

import android.net.Uri

enum class MediaValidationResultType {
    VALID_FILE,
    UNSUPPORTED_FORMAT,
    BROKEN_FILE
}

fun MediaValidationResultType.isValidFile(): Boolean = this == MediaValidationResultType.VALID_FILE

interface MediaDataGalleryValidator {
    fun getValidationResult(uri: Uri): MediaValidationResultType
}

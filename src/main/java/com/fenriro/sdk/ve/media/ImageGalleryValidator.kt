/*
 * Checks whether a Uri points to a readable picture. It first checks the MIME type reported by the
 * content resolver, then decodes only the image bounds to see whether the data can be read.
 * Results for picture types are cached per Uri in a map that is never cleared; Uri.EMPTY, an
 * unknown MIME type or a non-picture type give UNSUPPORTED_FORMAT and are not cached.
 */
package com.fenriro.sdk.ve.media

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.data.MediaValidationResultType
import com.fenriro.sdk.core.ext.getMimeTypeByContentResolver
import com.fenriro.sdk.core.ext.obtainReadFileDescriptor

class ImageGalleryValidator(private val context: Context) : MediaDataGalleryValidator {

    /**
     * Plain mutable map with no locking; it holds only results for picture MIME types, either
     * VALID_FILE or BROKEN_FILE.
     */
    private val validationResults = mutableMapOf<Uri, MediaValidationResultType>()

    override fun getValidationResult(uri: Uri): MediaValidationResultType {
        if (uri == Uri.EMPTY) {
            return MediaValidationResultType.UNSUPPORTED_FORMAT
        }
        return validationResults[uri]
            ?: uri.getMimeTypeByContentResolver(context)?.let { mime ->
                if (SupportedMediaResourceType.findTypeByMimeType(mime) == SupportedMediaResourceType.PICTURE) {
                    var retrieveValidationResult = MediaValidationResultType.VALID_FILE
                    try {
                        context.obtainReadFileDescriptor(uri)
                            ?.use { fileDescriptor ->
                                val options = BitmapFactory.Options()
                                // Only the header is parsed and no pixel memory is allocated; if
                                // decoding fails, BitmapFactory sets outWidth and outHeight to -1.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFileDescriptor(
                                    fileDescriptor.fileDescriptor,
                                    null,
                                    options
                                )

                                retrieveValidationResult =
                                    if (options.outHeight == -1 || options.outWidth == -1) {
                                        MediaValidationResultType.BROKEN_FILE
                                    } else {
                                        MediaValidationResultType.VALID_FILE
                                    }
                            } ?: run { retrieveValidationResult = MediaValidationResultType.BROKEN_FILE }
                    } catch (exception: Exception) {
                        // Any exception from opening or decoding marks the file as broken, and
                        // that result is cached like a decode failure.
                        Log.w("ImageGalleryValidator", exception)
                        retrieveValidationResult = MediaValidationResultType.BROKEN_FILE
                    }
                    validationResults[uri] = retrieveValidationResult
                    retrieveValidationResult
                } else {
                    MediaValidationResultType.UNSUPPORTED_FORMAT
                }
            } ?: MediaValidationResultType.UNSUPPORTED_FORMAT
    }
}

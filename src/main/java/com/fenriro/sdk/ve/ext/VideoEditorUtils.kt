/*
 * Checks whether the editor and given media are supported, and builds a VideoRecordRange for a
 * source URI. The validators and the compatibility detector come from Koin. isSupportsVideoEditor
 * is computed when the object is first initialized, which resolves the detector right away, so
 * Koin must be started before VideoEditorUtils is first touched. Its value never changes
 * afterwards.
 */
package com.fenriro.sdk.ve.ext

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.annotation.IntRange

import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.SDKCompatibilityDetector
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.data.isValidFile
import com.fenriro.sdk.core.domain.VideoSourceType
import com.fenriro.sdk.core.ext.getMimeTypeByContentResolver
import com.fenriro.sdk.core.media.DurationExtractor
import com.fenriro.sdk.ve.domain.VideoRecordRange

import java.io.IOException

import kotlin.jvm.JvmStatic

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Utilities for checking supported features and create entities for Video Editor
 */
object VideoEditorUtils : KoinComponent {

    private val sdkCompatibilityDetector: SDKCompatibilityDetector by inject()
    /**
     * The named qualifiers select separate validators for videos and for pictures.
     */
    private val videoDataValidator: MediaDataGalleryValidator by inject(named("videoDataValidator"))
    private val imageDataValidator: MediaDataGalleryValidator by inject(named("imageDataValidator"))

    /**
     * Check video editor is supported on the device
     */
    @JvmStatic
    val isSupportsVideoEditor: Boolean = sdkCompatibilityDetector.supportsEditor()

    /**
     * Check your media is valid and supported by current SDK and device
     *
     * @param context android context to check selected resource
     * @param uris list of the media URIs
     *
     * @return the validation result of the first media with a known mime type: VideoData validation
     * if it is VIDEO, ImageData validation if it is PICTURE; zero-size list is valid
     */
    @JvmStatic
    fun isValidData(context: Context, uris: List<Uri>): Boolean {
        var isValid = false
        for (imageUri in uris) {
            // URIs whose MIME type cannot be resolved are skipped.
            imageUri.getMimeTypeByContentResolver(context)?.let { mimeType ->
                when (SupportedMediaResourceType.findTypeByMimeType(mimeType)) {
                    SupportedMediaResourceType.VIDEO -> isValid =
                        videoDataValidator.getValidationResult(imageUri).isValidFile()

                    SupportedMediaResourceType.PICTURE -> isValid =
                        imageDataValidator.getValidationResult(imageUri).isValidFile()

                    else -> {
                        // do nothing
                    }
                }
                // validate only the first media with a known mime type
                return isValid
            }
        }
        // This line is reached only when no URI had a resolvable MIME type, so isValid is still
        // false here. An empty list returns true, and a non-empty one returns false.
        return uris.isEmpty() || isValid
    }


    /**
     * Create entity of video record range from Uri and application context
     *
     * @param sourceUri The source to extract the media content from.
     * @param context Any context to work with
     * @param playFromMs The playback start position (in milliseconds) used for [sourceUri] video segment, it should be equal to or larger than 0
     * @param playToMs The playback end position (in milliseconds) used for [sourceUri] video segment, it should be less than video duration and larger than/equal to [playFromMs]
     * @param rotation The media rotation to be applied before playback.
     *
     * @return VideoRecordRange of the video, null if its duration cannot be extracted
     */
    @JvmOverloads
    @JvmStatic
    fun createVideoRecordRange(
        sourceUri: Uri,
        context: Context,
        @IntRange(from = 0) playFromMs: Long = 0L,
        @IntRange(from = 0) playToMs: Long? = null,
        rotation: Rotation = Rotation.ROTATION_0
    ): VideoRecordRange? {
        // The duration is always read from the source, so a file that cannot be read leads to null
        // instead of a range.
        try {
            // check duration
            val initialDurationMs = DurationExtractor().extractDurationMilliSec(context, sourceUri)
            // A negative start is clamped to 0, but it is not compared against the end position.
            val playerStartPositionMs = playFromMs.coerceAtLeast(0)
            // A null end means the whole source, so the range runs up to the extracted duration.
            val actualPlayToMs = playToMs ?: initialDurationMs
            // Example: with a 10000 ms duration and playToMs 12000, the end becomes 10000.
            val playerEndPositionMs = actualPlayToMs.coerceAtMost(initialDurationMs)

            // Every range built here uses speed 1 and the GALLERY source type.
            return VideoRecordRange(
                sourceUri = sourceUri,
                durationMs = initialDurationMs,
                speed = 1f,
                playFromMs = playerStartPositionMs,
                playToMs = playerEndPositionMs,
                rotation = rotation,
                type = VideoSourceType.GALLERY
            )
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException raised while extracting is logged, and the method falls
            // through to return null.
            Log.w("VideoEditorUtils", "Cannot select track in MediaExtractor: $sourceUri")
        } catch (exception: IOException) {
            // An I/O failure while reading the duration is logged the same way and also leads to
            // null.
            Log.w("VideoEditorUtils", "Cannot extract duration of file: $sourceUri")
        }
        return null
    }
}

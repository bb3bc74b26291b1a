/*
 * Decides whether a gallery Uri holds a video this device can decode, answering VALID_FILE,
 * UNSUPPORTED_FORMAT or BROKEN_FILE. getValidationResult checks the MIME type, opens a
 * MediaExtractor and lets getVideoInfo pick the first video track's MIME type and size. It then
 * asks ExoPlayer's MediaCodecUtil for a non-secure, non-tunneled decoder that supports that size.
 * Results are kept for the validator's lifetime in two maps, one keyed by Uri and one by MIME type
 * and size.
 */
package com.fenriro.sdk.ve.media

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log
import android.util.Size
import com.fenriro.sdk.core.SupportedMediaResourceType
import com.fenriro.sdk.core.data.MediaDataGalleryValidator
import com.fenriro.sdk.core.data.MediaValidationResultType
import com.fenriro.sdk.core.ext.getMimeTypeByMetadataRetriever
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import java.io.IOException

class VideoGalleryResourceValidator(
    private val context: Context
) : MediaDataGalleryValidator {

    /**
     * Key for the decoder checks: as a data class it compares by MIME type and Size, so files with
     * the same codec and dimensions share one result.
     */
    private data class VideoInfo(
        val mimeType: String,
        val size: Size
    )

    private val videoInfoValidationResults = LinkedHashMap<VideoInfo, MediaValidationResultType>()
    private val validationResults = LinkedHashMap<Uri, MediaValidationResultType>()

    override fun getValidationResult(uri: Uri): MediaValidationResultType {

        if (uri == Uri.EMPTY) return MediaValidationResultType.UNSUPPORTED_FORMAT

        val savedResult = validationResults[uri]
        /**
         * A Uri seen before is answered from the cache without being opened again.
         */
        if (savedResult != null) return savedResult

        val extractor = MediaExtractor()

        val validationResult = try {
            val mimeType = uri.getMimeTypeByMetadataRetriever(context)
            if (mimeType != null) {
                val mediaResourceType = SupportedMediaResourceType.findTypeByMimeType(mimeType)
                // This return leaves the try directly, so the finally block still releases the
                // extractor, but the result is not stored in validationResults.
                if (mediaResourceType != SupportedMediaResourceType.VIDEO) return MediaValidationResultType.UNSUPPORTED_FORMAT

                extractor.setDataSource(context, uri, null)
                val videoInfo = getVideoInfo(extractor)
                if (videoInfo != null) {
                    // For example, two different 1920x1080 video/avc files run the decoder query
                    // once; the second reuses the stored result.
                    videoInfoValidationResults.getOrPut(videoInfo) {
                        // If no matching decoder info is returned, the comparison with true is
                        // false, so the file counts as unsupported.
                        val supported = MediaCodecUtil.getDecoderInfo(
                            videoInfo.mimeType,
                            false,
                            false
                        )?.isVideoSizeAndRateSupportedV21(videoInfo.size.width, videoInfo.size.height, -1.0) == true
                        if (supported) MediaValidationResultType.VALID_FILE else MediaValidationResultType.UNSUPPORTED_FORMAT
                    }
                } else {
                    MediaValidationResultType.UNSUPPORTED_FORMAT
                }
            } else {
                MediaValidationResultType.UNSUPPORTED_FORMAT
            }
        } catch (broken: IOException) {
            Log.w(TAG, broken)
            MediaValidationResultType.BROKEN_FILE
        } catch (broken: IllegalArgumentException) {
            Log.w(TAG, broken)
            MediaValidationResultType.BROKEN_FILE
        } catch (unsupported: MediaCodecUtil.DecoderQueryException) {
            Log.w(TAG, unsupported)
            MediaValidationResultType.UNSUPPORTED_FORMAT
        } catch (broken: ClassCastException) {
            Log.w(TAG, broken)
            MediaValidationResultType.BROKEN_FILE
        } finally {
            // Runs on every path, including the early return, so the extractor is released whether
            // validation succeeds or throws.
            extractor.release()
        }
        validationResults[uri] = validationResult
        return validationResult
    }

    private fun getVideoInfo(mediaExtractor: MediaExtractor): VideoInfo? {
        for (i in 0 until mediaExtractor.trackCount) {
            val format = mediaExtractor.getTrackFormat(i)
            val mimeType = format.getString(MediaFormat.KEY_MIME)
            // Only the first track whose MIME type starts with video/ is used; audio tracks and
            // any later video tracks are skipped.
            if (mimeType?.startsWith(prefix = "video/") == true) {
                mediaExtractor.selectTrack(i)
                val width = format.getInteger(MediaFormat.KEY_WIDTH)
                val height = format.getInteger(MediaFormat.KEY_HEIGHT)
                return VideoInfo(mimeType, Size(width, height))
            }
        }
        return null
    }

    private companion object {
        private const val TAG = "VideoGalleryValidator"
    }
}

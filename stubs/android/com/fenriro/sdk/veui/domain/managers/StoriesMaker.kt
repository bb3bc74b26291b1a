// Stand-in for the video-editor SDK (not served by any registry): turns a picture into a short
// video (a slide of EditorConfig.slideShowSourceVideoDurationMs) with SlideShowManager, saved in the
// session's slideshow storage at the size of the app's aspect. A video whose file was not written
// counts as not created.
package com.fenriro.sdk.veui.domain.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.fenriro.sdk.core.MediaResolutionProvider
import com.fenriro.sdk.core.MediaSizeResolver
import com.fenriro.sdk.core.domain.AspectRatioProvider
import com.fenriro.sdk.core.domain.ImageToVideoMaker
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.ve.ext.VideoEditorUtils
import com.fenriro.sdk.ve.processing.SlideShowManager
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.data.EditorSessionHelper
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoriesMaker(
    private val editorSessionHelper: EditorSessionHelper,
    private val editorConfig: EditorConfig,
    private val mediaSizeResolver: MediaSizeResolver,
    private val mediaResolutionProvider: MediaResolutionProvider,
    private val aspectRatioProvider: AspectRatioProvider,
    private val context: Context
) : ImageToVideoMaker {

    private val cancelled = AtomicBoolean(false)

    override suspend fun createFromUri(uri: Uri): VideoDetails? = withContext(Dispatchers.IO) {
        val bitmap = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } ?: return@withContext null
        createFromBitmap(bitmap)
    }

    override suspend fun createFromBitmap(bitmap: Bitmap): VideoDetails? = withContext(Dispatchers.IO) {
        cancelled.set(false)
        val videoUri = makeVideo(bitmap, editorConfig.slideShowSourceVideoDurationMs)
        val file = File(requireNotNull(videoUri.path))
        if (cancelled.get() || !file.exists() || file.length() == 0L) {
            file.delete()
            null
        } else {
            VideoEditorUtils.createVideoRecordRange(videoUri, context)
        }
    }

    override suspend fun makeVideo(picture: Bitmap, durationMs: Long): Uri = withContext(Dispatchers.IO) {
        val destFile = File(
            editorSessionHelper.getSlideshowStorage(),
            "${editorSessionHelper.generateTimestampFileName()}.mp4"
        )
        val size = mediaSizeResolver.resolveSize(
            mediaResolutionProvider.provideOptimalTrimmerVideoSize(),
            aspectRatioProvider.provide()
        )
        SlideShowManager.makeVideo(
            SlideShowManager.Params.Builder(size)
                .setPicture(picture, durationMs)
                .destFile(destFile)
                .build()
        )
        Uri.fromFile(destFile)
    }

    override fun cancelCreateVideo() {
        cancelled.set(true)
    }

    /** Slides need no resources prepared in advance. */
    override suspend fun prepareResourcesForBackground() = Unit
}

// Stand-in for the video-editor SDK (not served by any registry): turns a still picture into a
// short video clip (slideshow) the editor can treat like any recording. Making one takes time, so it
// runs in a coroutine.
package com.fenriro.sdk.core.domain

import android.graphics.Bitmap
import android.net.Uri
import com.fenriro.sdk.core.media.VideoDetails

interface ImageToVideoMaker {
    /**
     * Null when the picture could not be turned into a video.
     */
    suspend fun createFromBitmap(bitmap: Bitmap): VideoDetails?

    suspend fun createFromUri(uri: Uri): VideoDetails?

    /**
     * The video of the given length, written from the picture.
     */
    suspend fun makeVideo(bitmap: Bitmap, durationMs: Long): Uri

    suspend fun prepareResourcesForBackground()

    fun cancelCreateVideo()
}

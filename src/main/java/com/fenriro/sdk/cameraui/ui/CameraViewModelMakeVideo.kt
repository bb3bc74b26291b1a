/*
 * Converts one bitmap into a video through the view model's maker, publishes the result (possibly
 * null) as an event on the main dispatcher, then saves it.
 */
package com.fenriro.sdk.cameraui.ui

import android.graphics.Bitmap
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.core.ui.Event
import kotlinx.coroutines.withContext

internal class CameraViewModelMakeVideo(
    private val viewModel: CameraViewModel,
    private val picture: Bitmap,
) {
    suspend fun makeVideo() {
        val videoData: VideoDetails? = viewModel.imageToVideoMaker.createFromBitmap(picture)
        withContext(CoroutineDispatcherProvider.Main) {
            viewModel.generatedVideoData.value = Event(videoData)
        }
        // A failed conversion is still published as a null event, but nothing is saved.
        if (videoData != null) {
            viewModel.cameraSessionHelper.saveRecording(videoData.sourceUri, viewModel.prepareEffectsForSerialization())
        }
    }
}

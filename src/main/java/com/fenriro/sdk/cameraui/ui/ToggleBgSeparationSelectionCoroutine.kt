/*
 * Toggles a gallery item's background-separation selection in the view model's thumbnail holder,
 * first rejecting videos that are too long or fail validation by posting an error toast event.
 */
package com.fenriro.sdk.cameraui.ui

import com.fenriro.sdk.core.data.MediaValidationResultType
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource
import com.fenriro.sdk.core.media.gallery.Video
import com.fenriro.sdk.core.ui.Event
import com.fenriro.sdk.cameraui.domain.BgEffectTimeLimitException
import com.fenriro.sdk.cameraui.domain.BgEffectVideoException

internal class ToggleBgSeparationSelectionCoroutine(
    private val viewModel: CameraViewModel,
    private val galleryResource: SimpleGalleryResource,
) {
    suspend fun toggleBgSeparationSelection() {
        // Only videos are checked; any other resource type goes straight to the toggle.
        if (galleryResource is Video) {
            // Duration is compared with the camera config's total recording limit in milliseconds;
            // a duration equal to the limit passes.
            if (galleryResource.duration > viewModel.cameraConfig.maxRecordedTotalVideoDurationMs) {
                viewModel.errorToastData.postValue(Event(BgEffectTimeLimitException()))
                return
            }
            if (viewModel.videoValidator.getValidationResult(galleryResource.sourceUri) != MediaValidationResultType.VALID_FILE) {
                viewModel.errorToastData.postValue(Event(BgEffectVideoException()))
                return
            }
        }
        viewModel.checkableThumbsHolder.toggleBgSelection(galleryResource)
    }
}

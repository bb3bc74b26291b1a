/*
 * Finds the first checked thumbnail, scrolls the background gallery list to its position and
 * passes its data to the overlay's action callback for applying.
 */
package com.fenriro.sdk.cameraui.ui.widget

import androidx.recyclerview.widget.RecyclerView

import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource

internal class SelectCheckedBackgroundThumb(
    private val thumbs: List<CheckableSimpleGalleryResource>,
    private val overlayView: CameraOverlayView
) : () -> Unit {
    override fun invoke() {
        // first throws NoSuchElementException when no thumb is checked; with several checked, the
        // lowest index wins.
        thumbs.withIndex().first { it.value.checked }.let { (pos, selectedThumb) ->
            val bgEffectGalleryListView =
                overlayView.findViewById<RecyclerView>(R.id.bgEffectGalleryListView)
            bgEffectGalleryListView.scrollToPosition(pos)
            // Skipped when the overlay has no action callback set.
            overlayView.actionCallback?.onApplySelectedBackground(selectedThumb.data)
        }
    }
}

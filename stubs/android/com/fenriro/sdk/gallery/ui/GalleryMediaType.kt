// Stand-in for the video-editor SDK (not served by any registry): what a gallery selection holds, for
// its summary text.
package com.fenriro.sdk.gallery.ui

import android.content.Context
import androidx.annotation.PluralsRes
import com.fenriro.sdk.gallery.R

internal enum class GalleryMediaType(@PluralsRes private val selectionPlurals: Int) {
    VIDEO(R.plurals.gallery_selected_videos),
    IMAGE(R.plurals.gallery_selected_images),
    MIX(R.plurals.gallery_selected_items);

    fun buildSelectionText(context: Context, count: Int): String =
        context.resources.getQuantityString(selectionPlurals, count, count)
}

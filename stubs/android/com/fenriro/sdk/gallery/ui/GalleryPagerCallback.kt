// Stand-in for the video-editor SDK (not served by any registry): what a gallery page asks of the pager
// holding it (GalleryPagerFragment).
package com.fenriro.sdk.gallery.ui

import com.fenriro.sdk.gallery.data.GalleryResource

interface GalleryPagerCallback {
    fun setCurrentPage(page: GalleryPage)

    /**
     * Selects [item], or deselects it when it is selected.
     */
    fun changeSelection(item: GalleryResource)

    /**
     * Null clears every selection.
     */
    fun clearSelections(items: List<GalleryResource>?)

    fun isSelected(item: GalleryResource): Boolean
}

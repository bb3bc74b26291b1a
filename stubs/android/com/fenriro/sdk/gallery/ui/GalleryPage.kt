// Stand-in for the video-editor SDK (not served by any registry): a page of the gallery pager (the media
// of one type), as GalleryPagerFragment drives it.
package com.fenriro.sdk.gallery.ui

import com.fenriro.sdk.gallery.data.Album

interface GalleryPage {
    /**
     * Show the media of [album].
     */
    fun onRequestList(album: Album)

    /**
     * [bottomHeight] is the height of the pager's bottom bar, which the page must not hide items under.
     */
    fun onHandleLayoutChanges(bottomHeight: Int)

    fun onUpdateSelections(selections: List<SelectedGalleryResource>)

    /**
     * True when the page handled the back press itself.
     */
    fun onHandleBackPressed(): Boolean
}

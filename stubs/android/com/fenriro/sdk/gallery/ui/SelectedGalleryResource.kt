// Stand-in for the video-editor SDK (not served by any registry): a selected gallery item and its place
// (from 1) in the selection.
package com.fenriro.sdk.gallery.ui

import com.fenriro.sdk.gallery.data.GalleryResource

data class SelectedGalleryResource(val resource: GalleryResource, val position: Int)

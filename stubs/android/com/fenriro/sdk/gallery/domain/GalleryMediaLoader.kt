// Stand-in for the video-editor SDK (not served by any registry): reads the device's albums and their
// media for the gallery; the editor uses the same loader for its own media lookups.
package com.fenriro.sdk.gallery.domain

import com.fenriro.sdk.core.data.EditorMediaContentLoader
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.gallery.data.Album
import com.fenriro.sdk.gallery.data.GalleryResource

interface GalleryMediaLoader : EditorMediaContentLoader {
    /**
     * The albums holding media of [types], with the album of all media, titled [parentAlbumTitle].
     * Blocks: call it off the main thread.
     */
    fun loadAlbums(parentAlbumTitle: String, types: List<MediaType>): List<Album>

    /**
     * The media of [type] in [album], newest first. Blocks: call it off the main thread.
     */
    fun loadResources(album: Album, type: MediaType): List<GalleryResource>
}

// Stand-in for the video-editor SDK (not served by any registry): the gallery's media content as
// the editor sees it: the newest gallery item, changes of the device's media, and the loader that
// serves both.
package com.fenriro.sdk.core.data

import android.net.Uri
import com.fenriro.sdk.core.media.gallery.SimpleMediaDataProvider

interface LastMediaResourceProvider {
    /**
     * Null when the gallery holds nothing usable.
     */
    fun getLastGalleryResource(): Uri?
}

interface MediaContentChangeListener

interface EditorMediaContentLoader : LastMediaResourceProvider, SimpleMediaDataProvider

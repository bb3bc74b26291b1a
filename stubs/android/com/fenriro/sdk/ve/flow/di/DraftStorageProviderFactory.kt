// Stand-in for the video-editor SDK (not served by any registry): the folders of one draft under its
// directory: movies (editor sources), audio, camera (recordings) and slideshow (videos made from
// photos).
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.StorageProvider
import com.fenriro.sdk.core.data.StorageProviderFactory
import java.io.File

internal class DraftStorageProviderFactory : StorageProviderFactory {

    fun create(draftDir: File): StorageProvider = object : StorageProvider {
        override val rootStorageDir: File = draftDir
        override val moviesDir: File = File(draftDir, "movies")
        override val audioDir: File = File(draftDir, "audio")
        override val cameraDir: File = File(draftDir, "camera")
        override val slideshowDir: File = File(draftDir, "slideshow")
    }
}

// Stand-in for the video-editor SDK (not served by any registry): the folders of the current
// draft.
package com.fenriro.sdk.core.data

import java.io.File

interface StorageProvider {
    val rootStorageDir: File
    val cameraDir: File
    val moviesDir: File
    val audioDir: File
    val slideshowDir: File
}

// Stand-in for the video-editor SDK (not served by any registry): moves the files of videos made from
// photos with a draft: when a draft is copied, slideshow files of the source draft are copied into the
// copy's slideshow folder, so the copy does not point into the original. Files shared through the
// export FileProvider (fileExportContentProvider is its authority) are not draft files and stay.
package com.fenriro.sdk.ve.flow.di

import java.io.File

internal class SlideshowItemDraftAdapterImpl(
    private val fileExportContentProvider: String
) {

    fun copySlideshowItems(fromDir: File, toDir: File) {
        if (!fromDir.isDirectory) return
        toDir.mkdirs()
        fromDir.listFiles()?.forEach { item ->
            item.copyRecursively(File(toDir, item.name), overwrite = true)
        }
    }
}

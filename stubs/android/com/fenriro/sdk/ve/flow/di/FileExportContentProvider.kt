// Stand-in for the video-editor SDK (not served by any registry): the FileProvider that exported and
// session files are shared through, by its authority.
package com.fenriro.sdk.ve.flow.di

interface FileExportContentProvider {
    val authority: String
}

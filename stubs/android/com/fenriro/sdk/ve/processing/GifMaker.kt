// Stand-in for the video-editor SDK (not served by any registry): makes the animated preview (GIF) of
// an exported video into Params.destFile.
package com.fenriro.sdk.ve.processing

import java.io.File

interface GifMaker {
    fun make(videoPath: String, params: Params)

    data class Params(val destFile: File)
}

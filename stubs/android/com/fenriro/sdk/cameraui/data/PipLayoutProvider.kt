// Stand-in for the video-editor SDK (not served by any registry): the picture-in-picture layouts
// offered for a camera preview of renderSize whose top topOffset pixels are covered.
package com.fenriro.sdk.cameraui.data

import android.util.Size
import com.fenriro.sdk.cameraui.domain.PipLayoutSettings

interface PipLayoutProvider {
    fun provide(topOffset: Int, renderSize: Size): List<PipLayoutSettings>
}

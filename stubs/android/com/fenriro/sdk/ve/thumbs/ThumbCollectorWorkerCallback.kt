// Stand-in for the video-editor SDK (not served by any registry): receives each thumbnail a
// ThumbCollectorWorker makes, by its index counted over all videos of the request.
package com.fenriro.sdk.ve.thumbs

import android.graphics.Bitmap

internal interface ThumbCollectorWorkerCallback {
    fun onThumbCollected(index: Int, thumb: Bitmap)
}

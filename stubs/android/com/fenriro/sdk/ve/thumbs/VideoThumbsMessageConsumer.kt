// Stand-in for the video-editor SDK (not served by any registry): receives on the main thread what a
// thumbnail collector produces: the layout of the thumbnails, then the thumbnails per video.
package com.fenriro.sdk.ve.thumbs

import android.graphics.Bitmap
import android.os.ParcelUuid

interface VideoThumbsMessageConsumer {
    fun handleVideoThumbsMeta(result: ThumbCollectorThread.ResultVideoThumbsMeta)

    fun handleThumbnails(data: Map<ParcelUuid, List<Bitmap>>)
}

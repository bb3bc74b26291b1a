// Stand-in for the video-editor SDK (not served by any registry): the requests a thumbnail collector
// thread takes. sendRequestParams returns false when the params are the ones already in use (or the
// thread has shut down), so nothing new is requested.
package com.fenriro.sdk.ve.thumbs

interface ThumbCollectorHandler {
    fun sendRequestParams(params: ThumbRequestParams): Boolean

    fun sendCollectFirstFrames()

    /**
     * Collects the thumbnails within the given source range (ms) of each video, in request order.
     */
    fun sendCollectVideoRangeMs(ranges: List<LongRange>)

    fun sendShutdown()
}

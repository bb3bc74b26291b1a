// Stand-in for the video-editor SDK (not served by any registry): decodes the thumbnails of the videos
// it is given and passes each to its ThumbCollectorWorkerCallback.
package com.fenriro.sdk.ve.thumbs

internal interface ThumbCollectorWorker {
    fun setParams(config: ThumbRequestParams.ThumbsConfig, videoParams: List<ThumbSingleVideoParams>)

    /**
     * Collects thumbnails, [thumbIndices] being the wanted ones per video; false on failure.
     */
    fun collect(thumbIndices: List<IntRange>): Boolean

    fun collectFirstFrames(): Boolean

    fun stop()
}

// Stand-in for the video-editor SDK (not served by any registry): one video of a thumbnail request and
// where its thumbnails lie: thumbsCount thumbnails evenly spread over durationMicroSec from
// startOnSourceMicroSec, the last one covering only lastThumbRemainderPart of a thumbnail's time.
package com.fenriro.sdk.ve.thumbs

import com.fenriro.sdk.core.Rotation

data class ThumbSingleVideoParams(
    val requestParams: ThumbRequestParams.ThumbVideoRequestParams,
    val meta: Meta
) {
    data class Meta(
        val startOnSourceMicroSec: Long,
        val durationMicroSec: Long,
        val thumbsCount: Int,
        val lastThumbRemainderPart: Float,
        val rotation: Rotation
    )
}

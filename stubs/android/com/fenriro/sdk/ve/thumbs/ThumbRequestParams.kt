// Stand-in for the video-editor SDK (not served by any registry): what thumbnails to collect: the
// thumbnail size and how many fit on one screen, the duration one screen shows, and the videos (each
// with its source range in ms).
package com.fenriro.sdk.ve.thumbs

import android.net.Uri
import android.os.ParcelUuid

data class ThumbRequestParams(
    val config: ThumbsConfig,
    val videos: List<ThumbVideoRequestParams>
) {

    /**
     * One screen shows [numPerScreen] thumbnails of [width] x [height] and covers
     * [maxTotalDurationMs]. With [fitToScreen], videos shorter than that in total are spread over
     * the whole screen instead.
     */
    data class ThumbsConfig(
        val width: Int,
        val height: Int,
        val numPerScreen: Double,
        val maxTotalDurationMs: Long,
        val fitToScreen: Boolean = true
    )

    data class ThumbVideoRequestParams(
        val mediaId: ParcelUuid,
        val uri: Uri,
        val rangeMs: LongRange
    )
}

// Stand-in for the video-editor SDK (not served by any registry): the outcome of one exported file, with what the analytics report of it.
package com.fenriro.sdk.export.data

import com.fenriro.sdk.ve.data.VideoInfo

data class ExportResultData(
    val exportResult: Result<ExportedVideo>,
    val videoInfo: VideoInfo
)

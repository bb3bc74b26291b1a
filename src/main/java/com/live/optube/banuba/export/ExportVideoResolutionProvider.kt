package com.live.optube.banuba.export

import com.fenriro.sdk.core.VideoResolution

/**
 * The resolution the app exports its videos in.
 */
interface ExportVideoResolutionProvider {
    var videoResolution: VideoResolution
}

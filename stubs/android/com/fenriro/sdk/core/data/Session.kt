// Stand-in for the video-editor SDK (not served by any registry): the state of one editing stage
// (camera, trimmer or editor) that can be restored: its videos and audio track.
package com.fenriro.sdk.core.data

import com.fenriro.sdk.core.media.VideoDetails

enum class SessionType {
    CAMERA,
    TRIMMER,
    EDITOR
}

data class Session(
    val type: SessionType,
    val videoRecords: List<VideoDetails>,
    val audioTrack: TrackData?
)

interface LastSessionProvider {
    val lastTrimmerSession: Session?
    val lastEditorSession: Session?
}

interface SessionParamsProvider

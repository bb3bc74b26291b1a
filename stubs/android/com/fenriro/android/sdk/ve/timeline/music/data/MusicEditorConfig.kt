// Stand-in for the video-editor SDK (not served by any registry): settings of the music track editor:
// the shortest part of a track (ms) that may be kept when trimming it.
package com.fenriro.android.sdk.ve.timeline.music.data

data class MusicEditorConfig(
    val minVoiceRecordingMs: Long = 1_000L
)

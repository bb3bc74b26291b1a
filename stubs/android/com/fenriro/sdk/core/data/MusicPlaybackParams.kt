// Stand-in for the video-editor SDK (not served by any registry): how the camera plays the picked
// music.
package com.fenriro.sdk.core.data

interface MusicPlaybackParams {
    val shouldLoopPlayback: Boolean
}

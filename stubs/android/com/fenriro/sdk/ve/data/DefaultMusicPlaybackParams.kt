// Stand-in for the video-editor SDK (not served by any registry): the editor's default music playback
// settings, where the selected track repeats while the camera records.
package com.fenriro.sdk.ve.data

import com.fenriro.sdk.core.data.MusicPlaybackParams

class DefaultMusicPlaybackParams : MusicPlaybackParams {
    override val shouldLoopPlayback: Boolean = true
}

// Stand-in for the video-editor SDK (not served by any registry): turns ExoPlayer's errors into the editor's playback errors.
package com.fenriro.sdk.playback.internal.exoplayer

import com.fenriro.sdk.playback.PlaybackError
import com.google.android.exoplayer2.PlaybackException

internal fun PlaybackException.mapToPlaybackError(): PlaybackError =
    PlaybackError.Video.Source(message ?: errorCodeName, this)

// Stand-in for the video-editor SDK (not served by any registry): the gallery preview's player, on
// ExoPlayer.
package com.fenriro.sdk.gallery.domain

import android.content.Context

data class ExoPreviewVideoPlayer(val context: Context) : PreviewVideoPlayer

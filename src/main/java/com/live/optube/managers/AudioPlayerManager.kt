/*
 * Plays one sound from a URL using a single shared ExoPlayer. prepareSound must run first: it
 * builds a progressive media source, replaces any earlier player and prepares the new one. Before
 * that, play and pause do nothing and isPlaying returns null.
 */
package com.live.optube.managers

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

object AudioPlayerManager {
    private var simpleExoPlayer: SimpleExoPlayer? = null

    fun prepareSound(url: String, context: Context) {
        // The url is passed as the user agent of the data source factory
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, url)
        val videoSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))

        // Releases the previous player first, so an earlier sound stops and only one player is
        // ever kept.
        simpleExoPlayer?.release()
        simpleExoPlayer = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        simpleExoPlayer?.addMediaSource(videoSource)
        simpleExoPlayer?.prepare()
    }

    fun play() {
        simpleExoPlayer?.playWhenReady = true
    }

    fun pause() {
        simpleExoPlayer?.playWhenReady = false
    }

    fun isPlaying(): Boolean? {
        // Reports the play request, not the actual playback state. It stays true while the player
        // is buffering or has finished.
        return simpleExoPlayer?.playWhenReady
    }
}

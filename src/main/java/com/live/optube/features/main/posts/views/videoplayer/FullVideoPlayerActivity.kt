/*
 * Plays one video full-screen and on a loop, taken from the videoPath extra and read through the
 * application's cache. onCreate hands the extra to initVideoPlayer, which builds the data source
 * chain, picks progressive or HLS playback from the path and attaches a new player to the view.
 * Without the extra no player exists, so the null-safe calls in the lifecycle hooks do nothing.
 * Otherwise onPause and onResume pause and resume playback, and onDestroy releases the player.
 */
package com.live.optube.features.main.posts.views.videoplayer

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.live.optube.OptubeApplication
import com.live.optube.databinding.ActivityFullVideoPlayerBinding
import com.live.optube.features.base.BaseActivity
import kotlin.LazyThreadSafetyMode

class FullVideoPlayerActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFullVideoPlayerBinding.inflate(layoutInflater)
    }

    private var path: String? = null

    private var simpleExoPlayer: SimpleExoPlayer? = null
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var defaultDataSourceFactory: DefaultDataSourceFactory
    /**
     * Taken from OptubeApplication when the activity is constructed; the cache factory below reads
     * from it and fills it.
     */
    private val simpleCache = OptubeApplication.simpleCache
    private lateinit var cacheDataSourceFactory: DataSource.Factory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initArgs()

    }

     override fun onPause() {
        super.onPause()
        simpleExoPlayer?.playWhenReady = false

    }

    override fun onResume() {
        super.onResume()
        simpleExoPlayer?.playWhenReady = true

    }

    override fun onDestroy() {
        // Detach the view before release so it no longer holds a released player.
        binding.playerview.player = null
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        super.onDestroy()
    }

    private fun initArgs() {
        intent.extras?.let {
            path = it.getString("videoPath")
            path?.let { it1 ->
                initVideoPlayer(it1)
            }

        }
    }


    private fun initVideoPlayer(videoPath: String) {
        httpDataSourceFactory =
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

        defaultDataSourceFactory = DefaultDataSourceFactory(
            binding.playerview.context, httpDataSourceFactory
        )

        // Reads go to the cache first and fall back to HTTP. FLAG_IGNORE_CACHE_ON_ERROR makes a
        // cache error bypass the cache instead of failing playback.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        simpleExoPlayer = SimpleExoPlayer.Builder(binding.playerview.context).build()

        val mediaItem = MediaItem.fromUri(Uri.parse(videoPath))

        // Plain MP4 files play progressively; anything else is treated as an HLS stream
        val mediaSource: BaseMediaSource = if (videoPath.contains(".mp4")) {
            // The substring can sit anywhere in the path, so "clip.mp4?t=1" plays progressively
            // while "master.m3u8" goes to HLS.
            ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        } else {
            HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        }

        binding.playerview.player = simpleExoPlayer
        simpleExoPlayer?.playWhenReady = true
        simpleExoPlayer?.seekTo(0, 0)
        // Loops the single item endlessly.
        simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        // With resetPosition set to true, the new source starts from its default position.
        simpleExoPlayer?.setMediaSource(
            mediaSource, true
        )
        // Preparing starts loading; because playWhenReady is set, playback begins once enough is
        // buffered.
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = true
    }
}

/*
 * Keeps per-feed lists of HLS playlist URLs and prefetches the start of a chosen or upcoming video
 * into one shared on-disk LRU cache. Callers append URLs to a feed's list, choose the feed with
 * setVideoListType, then call cacheNextVideo with the current index or cacheVideo with a URL. Each
 * call sets prefetchUri, builds an HLS media source, and launches an HlsDownloader on the IO
 * dispatcher in this object's supervised scope, so one failed job does not cancel the others.
 * Every data source reads and writes through the same SimpleCache.
 */
package com.live.optube.managers

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.offline.HlsDownloader
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.live.optube.OptubeApplication
import com.live.optube.coroutine.MainImmediateCoroutineScope
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayerManager : CoroutineScope by MainImmediateCoroutineScope(SupervisorJob()) {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size the LRU evictor keeps the cache within.
     */
    private const val CACHE_SIZE = 100L * 1024L * 1024L
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; a download is skipped when this many leading bytes
     * under the URI key are already cached.
     */
    private const val PRE_CACHE_SIZE = 20L * 1024L * 1024L

    enum class VideoListType {
        NOT_LOGGED,
        FOR_YOU,
        FOLLOWING
    }

    private var videoListType = VideoListType.FOR_YOU
    private val forYouVideosList = mutableListOf<String>()
    private val followingVideosList = mutableListOf<String>()
    private val notLoggedVideosList = mutableListOf<String>()

    private var cacheInstance: Cache? = null
    private val exoCacheDir =
        File(OptubeApplication.instance.cacheDir.absolutePath + "/exo")
    internal lateinit var prefetchUri: Uri
    private var prefetchMediaSource: MediaSource? = null
    /**
     * Built on first access, reusing cacheInstance if set, otherwise creating the SimpleCache
     * under the app cache's exo folder and storing it there.
     */
    internal val cache: Cache by lazy {
        cacheInstance
            ?: SimpleCache(
                exoCacheDir,
                LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                ExoDatabaseProvider(OptubeApplication.instance)
            ).also { cacheInstance = it }
    }
    /**
     * Set as the stream keys of every prefetch media item; each key pairs a group index 0 to 4
     * with stream index 1.
     */
    val cacheStreamKeys: ArrayList<StreamKey> = arrayListOf(
        StreamKey(0, 1),
        StreamKey(1, 1),
        StreamKey(2, 1),
        StreamKey(3, 1),
        StreamKey(4, 1)
    )
    private val upstreamDataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(
            OptubeApplication.instance,
            "Android"
        )
    }
    val cacheDataSourceFactory by lazy {
        // On a cache error, reads bypass the cache and go straight to the upstream factory.
        CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    fun setVideoListType(videoListType: VideoListType) {
        this.videoListType = videoListType
    }

    fun appendForYouVideoList(videosList: List<String>) {
        forYouVideosList.addAll(videosList)
    }

    fun appendFollowingYouVideoList(videosList: List<String>) {
        followingVideosList.addAll(videosList)
    }

    fun appendNotLoggedVideoList(videosList: List<String>) {
        notLoggedVideosList.addAll(videosList)
    }

    private fun isForYouType() = videoListType == VideoListType.FOR_YOU

    /**
     * Logged-out users always read the not-logged list; logged-in users read for-you only when the
     * type is FOR_YOU, else following. Position 3 picks index 4; with only 4 entries the index
     * error returns without prefetching.
     */
    fun cacheNextVideo(position: Int) {
        try {
            prefetchUri = if (!ApplicationManager.isLogin()) {
                Uri.parse(notLoggedVideosList[position + 1])
            } else {
                Uri.parse(
                    if (isForYouType()) {
                        forYouVideosList[position + 1]
                    } else {
                        followingVideosList[position + 1]
                    }
                )
            }

        } catch (exception: IndexOutOfBoundsException) {
            return
        }
        preparePrefetchMediaSource()
        startPrefetch()
    }

    /**
     * A null URL does nothing.
     */
    fun cacheVideo(url: String?) {
        if (url == null) {
            return
        }
        prefetchUri = Uri.parse(url)
        preparePrefetchMediaSource()
        startPrefetch()
    }

    private fun startPrefetch() {
        val mediaItem = MediaItem.Builder()
            .setUri(prefetchUri)
            .setStreamKeys(cacheStreamKeys)
            .build()

        // Captured locally so the coroutine uses this call's URI and downloader even if a later
        // call replaces the fields.
        val uri = prefetchUri
        val hlsDownloader = HlsDownloader(mediaItem, cacheDataSourceFactory)
        downloader = hlsDownloader
        launch(Dispatchers.IO) {
            preCacheVideo(uri, hlsDownloader)
        }
    }

    private fun preparePrefetchMediaSource() {
        val factory = HlsMediaSource.Factory(cacheDataSourceFactory)
        // Replaces any earlier prefetch source with one for the current prefetchUri.
        prefetchMediaSource = factory.createMediaSource(
            MediaItem.Builder().setUri(prefetchUri).setStreamKeys(cacheStreamKeys).build()
        )
    }

    private var downloader: HlsDownloader? = null


    private suspend fun preCacheVideo(): Result<Unit> = preCacheVideo(prefetchUri, downloader)

    private suspend fun preCacheVideo(uri: Uri, hlsDownloader: HlsDownloader?): Result<Unit> {
    return withContext(Dispatchers.IO) {
        // Failures are returned in the Result; all except InterruptedException are printed.
        runCatching {
            // The cache key is the full URI string.
            val cacheKey = uri.toString()
            // 0 to PRE_CACHE_SIZE caching.
            if (!cache.isCached(cacheKey, 0, PRE_CACHE_SIZE)) {
            hlsDownloader?.download { contentLength, bytesDownloaded, percentDownloaded ->
            }
            }
        }.onFailure { e ->
            if (e !is InterruptedException) {
                e.printStackTrace()
            }
        }.onSuccess {
        }
    }

    }




}

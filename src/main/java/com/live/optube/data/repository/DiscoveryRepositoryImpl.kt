/*
 * Wraps each remote discovery, hashtag and sound-stripe call in a cold Kotlin Flow for callers of
 * the DiscoveryRepository interface. Every method builds a flow whose only step is to call the
 * matching RemoteDataSource method and hand its result to handleResponse, together with the flow's
 * collector and the caller's onError callback. The methods share no state beyond the injected data
 * source. Nothing runs until a flow is collected, and each collection repeats the request.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.features.hashtags.models.HashTagList
import com.live.optube.features.hashtags.models.HashTagVideosResponse
import com.live.optube.features.main.discovery.models.DiscoverySearchResponse
import com.live.optube.features.main.discovery.models.SoundResponse
import com.live.optube.features.main.discovery.models.TrendingHashtagsResponse
import com.live.optube.features.soundstripe.models.SingleSoundStripeResponse
import com.live.optube.features.soundstripe.models.SongIdResponse
import com.live.optube.features.soundstripe.models.SoundStripeResponse
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Takes a single injected RemoteDataSource, which every method delegates to; the class keeps no
 * other fields and caches nothing between calls.
 */
class DiscoveryRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : DiscoveryRepository {

    /**
     * Because of flowOn, the upstream block runs on Dispatchers.IO, including the remote call and
     * anything handleResponse emits, while the collector keeps its own dispatcher.
     */
    override fun discoverySearch(
        search: String,
        type: Int,
        userId: Int,
        onError: (ApiError) -> Unit
    ): Flow<DiscoverySearchResponse> = flow {
        // Passing this, the FlowCollector, lets handleResponse emit into this flow directly, so
        // what is emitted and when onError fires are decided there, not in this class.
        remoteDataSource.discoverySearch(
            search,
            type,
            userId
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * Page and size are forwarded to the data source unchanged; no range or zero checks happen
     * here.
     */
    override fun searchHashtags(
        search: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<HashTagList> = flow {
        remoteDataSource.searchHashtags(
            search,
            page,
            size
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getHashTagVideos(
        hashtagId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<HashTagVideosResponse> = flow {
        remoteDataSource.getHashTagVideos(
            hashtagId,
            page,
            size
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getDiscoverySound(
        search: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<SoundResponse> = flow {
        remoteDataSource.getDiscoverySounds(
            search,
            page,
            size
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * The flow is typed NoData, so collectors receive no payload from adding a favorite.
     */
    override fun addHashtagToFavorite(
        hashtagText: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.addHashtagToFavorite(
            hashtagText,
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun deleteHashtagFromFavorite(
        hashtagText: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.deleteHashtagFromFavorite(
            hashtagText,
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getTrendingHashtags(onError: (ApiError) -> Unit): Flow<TrendingHashtagsResponse> =
        flow {
            remoteDataSource.getTrendingHashtags().handleResponse(this, onError)
        }.flowOn(Dispatchers.IO)


    /**
     * Declared suspend, so it must be called from a coroutine, yet the returned flow is still cold
     * and makes the request only when collected.
     */
    override suspend fun getSoundStripeSongs(
        url: String,
        onError: (ApiError) -> Unit
    ): Flow<SoundStripeResponse> = flow {
        remoteDataSource.getSoundStripeSounds(
            url,
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override suspend fun getSoundStripeSoundDetails(
        url: String,
        onError: (ApiError) -> Unit
    ): Flow<SingleSoundStripeResponse> = flow {
        remoteDataSource.getSoundStripeSoundDetails(
            url,
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * The request object is passed through as is; none of its fields are read or checked here.
     */
    override suspend fun retrieveSongId(
        songDetailsRequest: SongDetailsRequest,
        onError: (ApiError) -> Unit
    ): Flow<SongIdResponse> = flow {
        remoteDataSource.retrieveSongId(
            songDetailsRequest,
        ).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)


}

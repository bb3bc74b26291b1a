/*
 * Declares discovery search, sound lookup, hashtag favorites, trending hashtags and hashtag video
 * queries, plus three song queries. Every method returns a Flow of its response model and takes an
 * onError callback typed with ApiError, so the error type appears only in the callback and never
 * in the Flow's element type. The last three methods are also suspend, so, unlike the first seven,
 * they can only be called from a coroutine or another suspend function, even before their Flow is
 * collected.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.hashtags.models.HashTagList
import com.live.optube.features.hashtags.models.HashTagVideosResponse
import com.live.optube.features.main.discovery.models.DiscoverySearchResponse
import com.live.optube.features.main.discovery.models.SoundResponse
import com.live.optube.features.main.discovery.models.TrendingHashtagsResponse
import com.live.optube.features.soundstripe.models.SingleSoundStripeResponse
import com.live.optube.features.soundstripe.models.SongIdResponse
import com.live.optube.features.soundstripe.models.SoundStripeResponse
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest

import kotlinx.coroutines.flow.Flow

interface DiscoveryRepository {

    /**
     * Takes search text, an Int type and a userId; unlike the other searches here it takes no page
     * or size.
     */
    fun discoverySearch(
        search: String, type: Int, userId: Int,
        onError: (ApiError) -> Unit,
    ): Flow<DiscoverySearchResponse>

    fun getDiscoverySound(
        search: String, page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<SoundResponse>

    /**
     * Favorite add and delete are keyed by the hashtag text, while getHashTagVideos below takes a
     * hashtagId instead.
     */
    fun addHashtagToFavorite(
        hashtagText: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun deleteHashtagFromFavorite(
        hashtagText: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun searchHashtags(
        search: String, page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<HashTagList>

    fun getTrendingHashtags(
        onError: (ApiError) -> Unit,
    ): Flow<TrendingHashtagsResponse>

    fun getHashTagVideos(
        hashtagId: String, page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<HashTagVideosResponse>

    /**
     * Takes a full url string instead of paging arguments, so the caller builds the query.
     */
    suspend fun getSoundStripeSongs(
        url: String,
        onError: (ApiError) -> Unit,
    ): Flow<SoundStripeResponse>

    suspend fun getSoundStripeSoundDetails(
        url: String,
        onError: (ApiError) -> Unit,
    ): Flow<SingleSoundStripeResponse>

    /**
     * Sends a SongDetailsRequest body and yields a SongIdResponse for it.
     */
    suspend fun retrieveSongId(
        songDetailsRequest: SongDetailsRequest,
        onError: (ApiError) -> Unit,
    ): Flow<SongIdResponse>

}

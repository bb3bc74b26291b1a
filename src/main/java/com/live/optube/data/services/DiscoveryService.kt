/*
 * Covers the search endpoints for sounds, hashtags and people, hashtag favorites, and the
 * Soundstripe song lookups. Most calls are relative paths on the configured base URL and return
 * ApiResponse. The two Soundstripe calls instead take the full URL from the caller and set their
 * own authorization and JSON:API content headers. Paged calls pass page and size as query
 * parameters, and the song-id lookup posts song details in the JSON body.
 */
package com.live.optube.data.services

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
import com.live.optube.managers.LookupsManager
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface DiscoveryService {

    /**
     * A null searchText makes Retrofit leave the parameter out of the query string rather than
     * send it empty; searchHashtags below behaves the same way.
     */
    @GET("media/v1/song/searchSongs")
    suspend fun getDiscoverySounds(
        @Query("searchText") searchText: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<SoundResponse>

    @GET("media/v1/hashtag/getTrendingHashtag")
    suspend fun getTrendingHashtags(): ApiResponse<TrendingHashtagsResponse>

    @GET("media/v1/hashtag/searchHashtags")
    suspend fun searchHashtags(
        @Query("searchText") search: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<HashTagList>

    /**
     * The path takes the hashtag id, while the two favorite calls below take the hashtag text, and
     * Retrofit URL-encodes either value when it substitutes it.
     */
    @GET("media/v1/hashtag/{hashtagId}/getVideosByHashtag")
    suspend fun getHashTagVideos(
        @Path("hashtagId") hashTagId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<HashTagVideosResponse>

    /**
     * Adding uses POST and removing uses DELETE on a sibling path; both return NoData, so success
     * is the only signal.
     */
    @POST("media/v1/hashtag/{hashtagText}/addHashtagToFavorities")
    suspend fun addHashtagToFavorite(
        @Path("hashtagText") hashtagText: String
    ): ApiResponse<NoData>

    //delete
    @DELETE("media/v1/hashtag/{hashtagText}/deleteHashtagToFavorities")
    suspend fun deleteHashtagFromFavorite(
        @Path("hashtagText") hashtagText: String
    ): ApiResponse<NoData>

    /**
     * Unlike the JSON endpoints, this sends search, type and userId as form fields in the body,
     * and it targets the api/Livestream path rather than a versioned service path.
     */
    @FormUrlEncoded
    @POST("api/Livestream/search")
    suspend fun discoverySearch(
        @Field("search") search: String,
        @Field("type") type: Int,
        @Field("userId") userId: Int
    ): ApiResponse<DiscoverySearchResponse>

    @POST("media/v1/song/retrieveSongId")
    suspend fun retrieveSongId(
        @Body songDetailsRequest: SongDetailsRequest,
    ): ApiResponse<SongIdResponse>

    // Soundstripe requests authenticate with the token from LookupsManager by default
    @GET
    suspend fun getSoundStripeSongDetails(
        @Url url: String,
        @Header("Authorization") auth: String = "Token ${LookupsManager.soundStripeToken}",
        @Header("Content-Type") contentType: String = "application/vnd.api+json",
        @Header("Accept") accept: String = "application/vnd.api+json",
    ): ApiResponse<SingleSoundStripeResponse>

    /**
     * The default Authorization string is built each time the method is called, so a token changed
     * in LookupsManager takes effect on the next request, and a caller can pass its own header
     * value instead.
     */
    @GET
    suspend fun getSoundStripeSongs(
        @Url url: String,
        @Header("Authorization") auth: String = "Token ${LookupsManager.soundStripeToken}",
        @Header("Content-Type") contentType: String = "application/vnd.api+json",
        @Header("Accept") accept: String = "application/vnd.api+json",
    ): ApiResponse<SoundStripeResponse>
}

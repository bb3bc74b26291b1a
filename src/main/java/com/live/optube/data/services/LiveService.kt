/*
 * Drives a live stream from checking eligibility and opening a live through starting, joining,
 * leaving and ending it. Host-side calls list, accept and reject requests to join and remove
 * publishers, while other users can request to join or join as a publisher. Two listing calls take
 * their whole URL from the caller, and the rest use fixed paths on the base URL. Every call
 * returns ApiResponse, so failures come back as values instead of thrown exceptions.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.live.homelive.models.request.AcceptRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.EndLiveRequest
import com.live.optube.features.live.homelive.models.request.JoinLiveAsPublisherRequest
import com.live.optube.features.live.homelive.models.request.LeaveLiveRequest
import com.live.optube.features.live.homelive.models.request.OpenLiveRequest
import com.live.optube.features.live.homelive.models.request.RejectRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsGistRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsHostRequest
import com.live.optube.features.live.homelive.models.request.RequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.StartLiveRequest
import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveAsPublisherResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import com.live.optube.features.live.homelive.models.response.LiveDetailsResponse
import com.live.optube.features.live.homelive.models.response.LiveListResponse
import com.live.optube.features.live.homelive.models.response.OpenLiveResponse
import com.live.optube.features.live.homelive.models.response.StartLiveResponse
import com.live.optube.features.live.homelive.models.response.UserOnLiveResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LiveService {
    //live/v1/eligibleForLive
    @GET("live/v1/eligibleForLive")
    suspend fun getUserEligibleForLive(): ApiResponse<Boolean>

    //live/v1/{userId}/onLive
    @GET("live/v1/{userId}/onLive")
    suspend fun isUserOnLive(@Path("userId") userId: String): ApiResponse<UserOnLiveResponse>

    //live/v1/openLive
    @POST("live/v1/openLive")
    suspend fun openLive(@Body openLiveRequest: OpenLiveRequest): ApiResponse<OpenLiveResponse>

    //live/v1/getAllRequestsToJoin
    @GET("live/v1/getAllRequestsToJoin")
    suspend fun getLiveJoinRequests(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<JoinLiveRequestList>

    //live/v1/acceptRequestToJoin
    @POST("live/v1/acceptRequestToJoin")
    suspend fun acceptRequestToJoin(@Body acceptRequestToJoinRequest: AcceptRequestToJoinRequest): ApiResponse<NoData>

    //live/v1/rejectRequestToJoin
    @POST("live/v1/rejectRequestToJoin")
    suspend fun rejectRequestToJoin(@Body rejectRequestToJoinRequest: RejectRequestToJoinRequest): ApiResponse<NoData>

    //live/v1/requestToJoin
    @POST("live/v1/requestToJoin")
    suspend fun requestToJoin(@Body requestToJoinRequest: RequestToJoinRequest): ApiResponse<NoData>

    //live/v1/startLive
    @POST("live/v1/startLive")
    suspend fun startLive(@Body startLiveRequest: StartLiveRequest): ApiResponse<StartLiveResponse>

    //live/v1/removePublisher
    @POST("live/v1/removePublisher")
    suspend fun removePublisherAsHost(@Body removePublisherAsHostRequest: RemovePublisherAsHostRequest): ApiResponse<NoData>

    //live/v1/switchToAudience
    @POST("live/v1/switchToAudience")
    suspend fun removePublisherAsGist(@Body removePublisherAsGistRequest: RemovePublisherAsGistRequest): ApiResponse<NoData>

    //live/v1/joinLiveAsPublisher
    @POST("live/v1/joinLiveAsPublisher")
    suspend fun joinLiveAsPublisher(@Body joinLiveAsPublisherRequest: JoinLiveAsPublisherRequest): ApiResponse<JoinLiveAsPublisherResponse>

    //live/v1/endLive
    @POST("live/v1/endLive")
    suspend fun endLive(@Body endLiveRequest: EndLiveRequest): ApiResponse<EndLiveResponse>

    // The endpoint URL is supplied by the caller
    @GET
    suspend fun retrieveHomeLives(
        @Url url: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<LiveListResponse>

    // The endpoint URL is supplied by the caller
    @GET
    suspend fun getLives(
        @Url url: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<LiveListResponse>

    //live/v1/leaveLive
    @POST("live/v1/leaveLive")
    suspend fun leaveLive(@Body leaveLiveRequest: LeaveLiveRequest): ApiResponse<NoData>

    /**
     * liveId is URL-encoded into the path. updateLiveTime below takes the same id, posts no body
     * and returns NoData, and how often it is sent is up to the caller.
     */
    @GET("live/v1/{liveId}/retrieveLiveDetails")
    suspend fun retrieveLiveDetails(@Path("liveId") liveId: String): ApiResponse<LiveDetailsResponse>

    //live/v1/{liveId}/updateLiveTime
    @POST("live/v1/{liveId}/updateLiveTime")
    suspend fun updateLiveTime(@Path("liveId") liveId: String): ApiResponse<NoData>
}

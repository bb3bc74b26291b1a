/*
 * Declares the live-stream operations: checking and reading streams, starting, opening, joining,
 * leaving and ending them, managing publishers, and handling requests to join. Each method returns
 * a Flow of a response model and takes an onError callback typed with ApiError. Most
 * state-changing calls return a NoData flow, while startLive, joinLiveAsPublisher, endLive and
 * openLive each return their own response model.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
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

import kotlinx.coroutines.flow.Flow

interface LiveRepository {

    /**
     * Checks one user by id and yields a UserOnLiveResponse rather than a plain Boolean.
     */
    fun isUserOnLive(
        userId: String,
        onError: (ApiError) -> Unit,
    ): Flow<UserOnLiveResponse>

    fun startLive(
        startLiveRequest: StartLiveRequest,
        onError: (ApiError) -> Unit,
    ): Flow<StartLiveResponse>

    fun joinLiveAsPublisher(
        joinLiveAsPublisherRequest: JoinLiveAsPublisherRequest,
        onError: (ApiError) -> Unit,
    ): Flow<JoinLiveAsPublisherResponse>

    fun leaveLive(
        leaveLiveRequest: LeaveLiveRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun endLive(
        endLiveRequest: EndLiveRequest,
        onError: (ApiError) -> Unit,
    ): Flow<EndLiveResponse>

    /**
     * Takes the endpoint url from the caller along with page and size, as retrieveHomeLives does,
     * and both return LiveListResponse.
     */
    fun getLives(
        url: String, page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<LiveListResponse>

    fun retrieveLiveDetails(
        liveId: String,
        onError: (ApiError) -> Unit,
    ): Flow<LiveDetailsResponse>

    /**
     * Removes a publisher through RemovePublisherAsHostRequest; removePublisherAsGist further down
     * has the same shape but its own request type.
     */
    fun removePublisherAsHost(
        removePublisherAsHostRequest: RemovePublisherAsHostRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun retrieveHomeLives(
        url: String, page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<LiveListResponse>

    fun removePublisherAsGist(
        removePublisherAsGistRequest: RemovePublisherAsGistRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Takes nothing besides onError and yields a Boolean eligibility result.
     */
    fun getUserEligibleForLive(
        onError: (ApiError) -> Unit,
    ): Flow<Boolean>

    /**
     * Takes only the liveId; no time value is passed in by the caller.
     */
    fun updateLiveTime(
        liveId: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun openLive(
        openLiveRequest: OpenLiveRequest,
        onError: (ApiError) -> Unit,
    ): Flow<OpenLiveResponse>

    /**
     * requestToJoin, acceptRequestToJoin and rejectRequestToJoin each take their own request type
     * and return a NoData flow.
     */
    fun requestToJoin(
        request: RequestToJoinRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Pages join requests with page and size only; no liveId is passed, so this signature does not
     * narrow the list to one stream.
     */
    fun getLiveJoinRequests(
        page: Int, size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<JoinLiveRequestList>

    fun acceptRequestToJoin(
        request: AcceptRequestToJoinRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun rejectRequestToJoin(
        request: RejectRequestToJoinRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

}

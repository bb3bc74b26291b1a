/*
 * Exposes the live-streaming calls of the remote data source as cold Kotlin flows, with one method
 * per call. Each method builds a flow that, once collected, makes one remote call. It then passes
 * the response, the flow's collector and the caller's error callback to handleResponse, which
 * decides what is emitted. No state is kept between calls, so the methods need no particular
 * order, and each new collection repeats its request. Only the two list fetches and startLive move
 * their work to Dispatchers.IO with flowOn.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.LiveRepository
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
import com.live.optube.network.handleResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The injected data source is the only field, so every result comes from it and nothing is cached
 * between method calls.
 */
class LiveRepositoryImpl @Inject constructor(private val remoteDataSource: RemoteDataSource) : LiveRepository {
    /**
     * The url, page and size are passed through unchecked, so values such as page 0 and size 20
     * reach the data source exactly as given.
     */
    override fun getLives(
        url: String,
        page: Int,
        size: Int,
        onError: (err: ApiError) -> Unit
    ): Flow<LiveListResponse> = flow {
        // The call sits inside the flow block, so nothing reaches the network until a collector
        // starts. The flowOn below runs this block on the IO dispatcher while values still arrive
        // in the collector's own context.
        val response = remoteDataSource.getLives(url, page, size)
        // this@flow names the outer FlowCollector, so handleResponse can emit into this flow from
        // inside its own receiver scope. The onError callback is forwarded unchanged.
        response.handleResponse(this@flow, onError)
    }.flowOn(Dispatchers.IO)

    override fun retrieveHomeLives(
        url: String,
        page: Int,
        size: Int,
        onError: (err: ApiError) -> Unit
    ): Flow<LiveListResponse> = flow {
        val response = remoteDataSource.retrieveHomeLives(url, page, size)
        response.handleResponse(this@flow, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * startLive is the last method here to use flowOn(Dispatchers.IO). Every method after it runs
     * its remote call in whatever context collects the flow.
     */
    override fun startLive(
        startLiveRequest: StartLiveRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<StartLiveResponse> = flow {
        val response = remoteDataSource.startLive(startLiveRequest)
        response.handleResponse(this@flow, onError)
    }.flowOn(Dispatchers.IO)

    /**
     * There is no flowOn here, so collecting on a main-thread scope makes the remote call on that
     * scope's dispatcher.
     */
    override fun endLive(
        endLiveRequest: EndLiveRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<EndLiveResponse> = flow {
        val response = remoteDataSource.endLive(endLiveRequest)
        response.handleResponse(this@flow, onError)
    }

    override fun openLive(
        openLiveRequest: OpenLiveRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<OpenLiveResponse> = flow {
        val response = remoteDataSource.openLive(openLiveRequest)
        response.handleResponse(this@flow, onError)
    }

    override fun leaveLive(
        leaveLiveRequest: LeaveLiveRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.leaveLive(leaveLiveRequest)
        response.handleResponse(this@flow, onError)
    }

    /**
     * The request object is handed over as is. Nothing here builds or validates its fields, and
     * the same holds for the accept and reject calls below.
     */
    override fun requestToJoin(
        request: RequestToJoinRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.requestToJoin(request)
        response.handleResponse(this@flow, onError)
    }

    override fun acceptRequestToJoin(
        request: AcceptRequestToJoinRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.acceptRequestToJoin(request)
        response.handleResponse(this@flow, onError)
    }

    override fun rejectRequestToJoin(
        request: RejectRequestToJoinRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.rejectRequestToJoin(request)
        response.handleResponse(this@flow, onError)
    }

    /**
     * Unlike the other join-request calls, this one sends only page and size to the data source,
     * with no live or user id.
     */
    override fun getLiveJoinRequests(
        page: Int,
        size: Int,
        onError: (err: ApiError) -> Unit
    ): Flow<JoinLiveRequestList> = flow {
        val response = remoteDataSource.getLiveJoinRequests(page, size)
        response.handleResponse(this@flow, onError)
    }

    override fun joinLiveAsPublisher(
        joinLiveAsPublisherRequest: JoinLiveAsPublisherRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<JoinLiveAsPublisherResponse> = flow {
        val response = remoteDataSource.joinLiveAsPublisher(joinLiveAsPublisherRequest)
        response.handleResponse(this@flow, onError)
    }

    /**
     * This call takes no input besides the error callback. Its element type is Boolean, so the
     * eligibility answer is whatever value handleResponse emits from the data source's response.
     */
    override fun getUserEligibleForLive(onError: (err: ApiError) -> Unit): Flow<Boolean> = flow {
        val response = remoteDataSource.getUserEligibleForLive()
        response.handleResponse(this@flow, onError)
    }

    override fun isUserOnLive(
        userId: String,
        onError: (err: ApiError) -> Unit
    ): Flow<UserOnLiveResponse> = flow {
        val response = remoteDataSource.isUserOnLive(userId)
        response.handleResponse(this@flow, onError)
    }

    override fun retrieveLiveDetails(
        liveId: String,
        onError: (err: ApiError) -> Unit
    ): Flow<LiveDetailsResponse> = flow {
        val response = remoteDataSource.retrieveLiveDetails(liveId)
        response.handleResponse(this@flow, onError)
    }

    /**
     * Removing a publisher as host and removing one as Gist are separate remote calls with
     * separate request types. Both return a Flow<NoData>, so a caller gets no model back from
     * either.
     */
    override fun removePublisherAsHost(
        removePublisherAsHostRequest: RemovePublisherAsHostRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.removePublisherAsHost(removePublisherAsHostRequest)
        response.handleResponse(this@flow, onError)
    }

    override fun removePublisherAsGist(
        removePublisherAsGistRequest: RemovePublisherAsGistRequest,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.removePublisherAsGist(removePublisherAsGistRequest)
        response.handleResponse(this@flow, onError)
    }

    /**
     * Only liveId is sent. Because the flow is cold, collecting the same returned flow twice sends
     * two time updates to the data source.
     */
    override fun updateLiveTime(
        liveId: String,
        onError: (err: ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.updateLiveTime(liveId)
        response.handleResponse(this@flow, onError)
    }
}

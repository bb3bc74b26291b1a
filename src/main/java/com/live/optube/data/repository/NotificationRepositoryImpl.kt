/*
 * Exposes notification reads and the mark-as-seen action as cold flows, each making one remote
 * data source call when collected. The response goes to handleResponse together with the flow
 * collector and the caller's onError callback, and flowOn moves that work onto the IO dispatcher.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.NotificationRepository
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NotificationRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : NotificationRepository {

    override fun getNotifications(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<NotificationList> = flow {
        val response = remoteDataSource.getNotifications(page, size)
        // Emits the body on success, reports errors and exceptions through onError
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getNotificationDetails(
        notificationId: String,
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<NotificationList> = flow {
        val response = remoteDataSource.getNotificationDetails(notificationId, page, size)
        // Same handling as the list request; only the endpoint and the notification id differ.
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun markNotificationAsSeen(
        notificationId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        val response = remoteDataSource.markNotificationAsSeen(notificationId)
        // The flow is typed to NoData, so callers get no payload from this call.
        response.handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)
}

/*
 * Declares paged notification listing, per-notification details and marking a notification as
 * seen.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList

import kotlinx.coroutines.flow.Flow

interface NotificationRepository {

        fun getNotifications(
            page: Int,
            size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<NotificationList>

        /**
         * Returns the same NotificationList type as getNotifications, paged with page and size
         * under one notificationId.
         */
        fun getNotificationDetails(
            notificationId: String, page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<NotificationList>

        fun markNotificationAsSeen(
            notificationId: String,
            onError: (ApiError) -> Unit,
        ): Flow<NoData>

}

/*
 * Covers a paged list of summary notifications, marking one summary as seen, and paging through
 * the notifications grouped under one summary. Both lists decode into the same NotificationList
 * type.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationService {

    /**
     * This list is a GET, while the per-summary details below use POST with page and size in the
     * query string and no request body.
     */
    @GET("notification/v1/retrieveSummaryNotifications")
    suspend fun getNotifications(
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<NotificationList>

    //notification/v1/{notificationId}/markSummaryNotificationAsSeen
    @POST("notification/v1/{notificationId}/markSummaryNotificationAsSeen")
    suspend fun markNotificationAsSeen(@Path("notificationId") notificationId: String): ApiResponse<NoData>

    //notification/v1/summaryNotifications/{notificationId}/notifications?page=$page&size=$size
    @POST("notification/v1/summaryNotifications/{notificationId}/notifications")
    suspend fun getNotificationDetails(
        @Path("notificationId") notificationId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<NotificationList>
}

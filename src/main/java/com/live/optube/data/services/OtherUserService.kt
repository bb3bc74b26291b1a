/*
 * Serves views of another user: their profile details and paged videos, muting their
 * notifications, and loading the report list. The profile and video calls put the user id in the
 * path, while muting sends both ids as form fields.
 */
package com.live.optube.data.services

import com.live.optube.dialogs.otherUserOptions.models.ReportResponse
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OtherUserService {
    /**
     * Profile details come from the user service path and videos from the media service path, both
     * relative to the same base URL.
     */
    @GET("user/v1/{userId}/retrieveOtherUserDetails")
    suspend fun getOtherUserInfo(@Path("userId") userId: String): ApiResponse<OtherUserDetailsResponse>

    //media/v1/video/getOtherUserVideos/{userId}?page=$page&size=$size
    @GET("media/v1/video/getOtherUserVideos/{userId}")
    suspend fun getOtherUserVideos(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<VideosList>

    //Livestream/muteNotification
    @FormUrlEncoded
    @POST("api/Livestream/muteNotification")
    suspend fun muteNotification(
        @Field("userId") userId: String,
        @Field("muteId") muteId: String
    ): ApiResponse<OtherUserOptionsResponse>

    //Livestream/report
    @GET("api/Livestream/report")
    suspend fun getReportUserList(): ApiResponse<ReportResponse>
}

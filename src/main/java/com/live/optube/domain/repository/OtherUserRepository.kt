/*
 * Declares queries about another user: profile info, muting, that user's paged videos and the
 * report list, each as a Flow with an ApiError callback.
 */
package com.live.optube.domain.repository

import com.live.optube.dialogs.otherUserOptions.models.ReportResponse
import com.live.optube.domain.model.base.ApiError
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse

import kotlinx.coroutines.flow.Flow

interface OtherUserRepository {

        fun getOtherUserInfo(
            userId: String,
            onError: (ApiError) -> Unit,
        ): Flow<OtherUserDetailsResponse>

        /**
         * Takes both the userId and a muteId and yields an OtherUserOptionsResponse instead of
         * NoData.
         */
        fun muteNotification(
            userId: String, muteId: String,
            onError: (ApiError) -> Unit,
        ): Flow<OtherUserOptionsResponse>

        fun getOtherUserVideos(
            userId: String, page: Int, size: Int,
            onError: (ApiError) -> Unit,
        ): Flow<VideosList>

        /**
         * Takes no user id; only onError is passed.
         */
        fun getReportUserList(
            onError: (ApiError) -> Unit,
        ): Flow<ReportResponse>

}

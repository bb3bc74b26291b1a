/*
 * Declares blocking, unblocking and a paged list of blocked users, each returning a Flow and
 * taking an ApiError callback.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest

import kotlinx.coroutines.flow.Flow

interface BlockRepository {

    fun blockUser(
        blockUserRequest: BlockUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Pages the blocked list with page and size and reuses the people-search response model, so
     * its entries have the same shape as people search results.
     */
    fun getBlockedUsers(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit,
    ): Flow<SearchPeopleResponse>

    /**
     * Takes its own UnblockUserRequest type, not the BlockUserRequest that blockUser uses.
     */
    fun unblockUser(
        unblockUserRequest: UnblockUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

}

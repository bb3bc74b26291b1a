package com.live.optube.features.user.block.models.request

/**
 * Request body naming the user to block.
 */
data class BlockUserRequest(
    val userId: String
)

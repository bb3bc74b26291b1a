package com.live.optube.features.user.block.models.request

/**
 * Request body naming the user to unblock.
 */
data class UnblockUserRequest(
    val userId: String
)

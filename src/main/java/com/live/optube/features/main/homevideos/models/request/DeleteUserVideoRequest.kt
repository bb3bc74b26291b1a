/*
 * Carries a single video id for a user video delete request.
 */
package com.live.optube.features.main.homevideos.models.request

data class DeleteUserVideoRequest(
    var videoId: String,
)

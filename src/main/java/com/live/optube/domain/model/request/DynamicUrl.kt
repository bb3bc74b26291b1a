package com.live.optube.domain.model.request

/**
 * A presigned upload address handed out by the server for one file key.
 */
data class DynamicUrl(
    val url: String
)

package com.live.optube.domain.model.response.configuration

/**
 * One client key from the server's key list, looked up by its name.
 */
data class AppKeys(
    val key: String,
    val value: String
)

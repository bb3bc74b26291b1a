/*
 * Holds one required main reason and two nullable reason texts as a single request value.
 */
package com.live.optube.features.settings.deleteaccount.models

data class DeleteUserAccountRequest(
    val mainReason: String,
    val detailedReason: String?,
    val other: String?
)

/*
 * Carries a success code and a message for a comment deletion.
 */
package com.live.optube.features.comments.models

data class DeleteComment(
    val success: Int,
    val message: String,
)

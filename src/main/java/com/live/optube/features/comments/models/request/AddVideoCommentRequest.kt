/*
 * Bundles a comment's text content with its video URL string.
 */
package com.live.optube.features.comments.models.request

data class AddVideoCommentRequest(
    var content:String,
    var videoUrl:String,
)

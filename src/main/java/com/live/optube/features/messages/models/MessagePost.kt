/*
 * Refers to a post only by its id.
 */
package com.live.optube.features.messages.models

data class MessagePost(
    val postId: String)

/*
 * Event carrying an Int position and PostEventType; post and postCommentCount default to null.
 */
package com.live.optube.eventbus

import com.live.optube.features.main.posts.models.response.Post

data class PostEvent(
    var position: Int,
    var postEventType: PostEventType,
    var post: Post? = null,
    var postCommentCount: Int? = null
)

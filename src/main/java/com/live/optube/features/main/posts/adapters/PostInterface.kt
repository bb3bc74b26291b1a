/*
 * Position-keyed like-state and data operations shared by the list and grid post adapters, so
 * callers can update either one the same way.
 */
package com.live.optube.features.main.posts.adapters

import com.live.optube.features.main.posts.models.response.Post

interface PostInterface {
    fun setIsLiked(position: Int)
    fun setIsUnLiked(position: Int)
    fun increaseLikesCount(position: Int)
    fun decreaseLikesCount(position: Int)
    fun getIsLikedByMe(position: Int): Boolean
    fun appendData(items: ArrayList<Post>)
    val posts: ArrayList<Post>
}

/*
 * Callback contract for taps on a post row: each method names the tapped element and receives that
 * row's Post and adapter position, and the more-options one also gets the tapped View.
 */
package com.live.optube.features.main.posts.adapters

import android.view.View
import com.live.optube.features.main.posts.models.response.Post

interface PostClickListener {
    fun onPostClicked(post: Post, position: Int)
    fun onFollowClicked(post: Post, position: Int)
    fun onUserNameClicked(post: Post, position: Int)
    fun onLikeClicked(post: Post, position: Int)
    fun onShareClicked(post: Post, position: Int)
    fun onGiftClicked(post: Post, position: Int)
    fun onTotalLikesClicked(post: Post, position: Int)
    fun onCommentClicked(post: Post, position: Int)
    fun onMoreOptionClicked(view: View, post: Post, position: Int)
}

/*
 * Describes one post with author, optional last liker, media, text and counts; isExpanded and
 * followedByMe default to false unless supplied.
 */
package com.live.optube.features.main.posts.models.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Post(
    var lastLikerInfo: PostUserDetails?,
    var userDetails: PostUserDetails,
    var mediaDetails: PostMediaDetails,
    var contentText: String?,
    var creationTime: String,
    var numberOfLike: Int,
    var numberOfComments: Int,
    var likedByMe: Boolean,
    var postId: String,
    var isExpanded: Boolean = false,
    var followedByMe: Boolean = false
): Parcelable

/*
 * Holds another user's profile. Nullable fields cover data the reply may omit, and the var fields
 * for follow, chat, request acceptance, picture and counts can be changed in place.
 */
package com.live.optube.features.user.otheruser.models

import com.live.optube.features.main.stories.models.UserStory

data class OtherUserDetailsResponse(
    val userName: String,
    val optubeUserName: String,
    val country: String?,
    var profilePictureUrl: String?,
    val bio: String?,
    val gender: String?,
    val totalLikes: Int,
    val youtube: String?,
    val instagram: String?,
    var followedByMe: Boolean?,

    var chatId: String?,
    val numericUserId: String?,
    val followStatus: String?,
    var isMyMessageRequestAccepted: Boolean?,
    var isMessageRequestAcceptedByMe: Boolean?,
    val onLive: Boolean?,
    val liveId: String?,
    val UserStories: List<UserStory>?,
    var totalFollowing: String,
    var totalFollowers: String
) {
    val opTubeUserName: String
        get() {
            return "@$optubeUserName"
        }
}

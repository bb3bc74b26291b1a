/*
 * Lists the two follow requests, each carrying its lowercase action string.
 */
package com.live.optube.features.user.follow.viewholders

enum class FollowActions(val action: String) {
    FOLLOW("follow"),
    UNFOLLOW("unfollow")
}

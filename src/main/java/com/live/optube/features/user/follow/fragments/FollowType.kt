/*
 * Follow relationship kinds, each carrying its name as the type string.
 */
package com.live.optube.features.user.follow.fragments

enum class FollowType(val type: String) {
    FOLLOWER(type = "FOLLOWER"), FOLLOWING(type = "FOLLOWING"), FOLLOW(type = "FOLLOW"), BOTH(type = "BOTH")
}

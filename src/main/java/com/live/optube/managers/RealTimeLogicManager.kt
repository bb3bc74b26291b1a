/*
 * Keeps an in-memory set of followed user ids; adding twice or removing an absent id changes
 * nothing.
 */
package com.live.optube.managers

object RealTimeLogicManager {

    private val followedUsersSet = mutableSetOf<String>()

    fun followUser(userId: String) {
        followedUsersSet.add(userId)
    }

    fun unFollowUser(userId: String) {
        followedUsersSet.remove(userId)
    }

    fun didFollowUser(userId: String): Boolean {
        return followedUsersSet.contains(userId)
    }
}

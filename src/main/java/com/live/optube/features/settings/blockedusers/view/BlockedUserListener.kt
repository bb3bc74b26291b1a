/*
 * Callbacks a blocked-user row uses to open a profile or to ask for unblocking at its adapter
 * position.
 */
package com.live.optube.features.settings.blockedusers.view

import com.live.optube.features.user.otheruser.FollowFollowing

interface BlockedUserListener {
    fun navigateToProfile(people: FollowFollowing)
    fun unBlockUser(people: FollowFollowing,position:Int)
}

/*
 * Callbacks keyed by item position: one handles a follow action with its FollowFollowing data, and
 * one opens a profile.
 */
package com.live.optube.interfaces

import com.live.optube.features.user.follow.viewholders.FollowActions
import com.live.optube.features.user.otheruser.FollowFollowing

interface FollowListener {

    fun onFollowClicked(position: Int, actions: FollowActions, followFollowing: FollowFollowing)
    fun navigateToProfile(position: Int)
}

@file:JvmName("OtherUserViewPagerAdapterKt")

package com.live.optube.features.user.otheruser.adapters

/**
 * Must match the positions handled in createFragment; pages run from 0 to NUM_TABS - 1.
 */
const val NUM_TABS = 2

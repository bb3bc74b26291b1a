/*
 * Supplies the two tabs of a follow screen: position 0 builds a FollowersFragment titled with the
 * followers string, and position 1 a FollowingsFragment titled with the following string. getItem
 * creates each fragment fresh, and FragmentStatePagerAdapter keeps them.
 */
package com.live.optube.features.user.follow.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.live.optube.R
import com.live.optube.features.user.follow.fragments.FollowersFragment
import com.live.optube.features.user.follow.fragments.FollowingsFragment
import com.live.optube.features.user.otheruser.UserVideosFragment

/**
 * getCount returns this, so the pager asks only for positions 0 and 1, which keeps getPageTitle
 * inside the two-entry tabsNames array.
 */
private const val NUM_TABS = 2

class FollowFollowingPagerAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentStatePagerAdapter(fragmentManager) {
    private val tabsNames: Array<String> =
        arrayOf(context.getString(R.string.followers), context.getString(R.string.following))

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return FollowersFragment()

            1 -> return FollowingsFragment()

            else -> return UserVideosFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabsNames[position]
    }

    override fun getCount(): Int {
        return NUM_TABS
    }
}

/*
 * Supplies the three Discovery tabs (hashtags, sound search and people) to a ViewPager, building a
 * new fragment for each position. Each tab title comes from a localized string. getCount,
 * tabsNames and the when branches all rely on the same tab order, so they must change together.
 */
package com.live.optube.features.main.discovery.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.live.optube.R
import com.live.optube.features.main.discovery.views.HashTagsFragment
import com.live.optube.features.main.discovery.views.PeopleFragment
import com.live.optube.features.soundstripe.fragments.SearchSoundStripeFragment
import com.live.optube.features.user.otheruser.UserVideosFragment

/**
 * Must match the size of tabsNames, because getPageTitle indexes that array by position.
 */
private const val NUM_TABS = 3

class DiscoveryPagerAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentStatePagerAdapter(fragmentManager) {

    val tabsNames = arrayOf(
        context.getString(R.string.hashTag),
        context.getString(R.string.sounds),
        context.getString(R.string.people)
    )

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HashTagsFragment()
            1 -> {
                val f = SearchSoundStripeFragment()
                // Marks the sound search as opened from Discovery; the flag is set before the
                // fragment is handed to the pager.
                f.isFromDiscovery = true
                f
            }
            2 -> PeopleFragment()
            else -> UserVideosFragment()
        }
    }

    override fun getCount(): Int {
        return NUM_TABS
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabsNames[position]
    }
}

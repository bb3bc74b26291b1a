/*
 * Backs a two-tab ViewPager2. Tab 0 is a UserVideosFragment and tab 1 is a PostsFragmentGrid
 * carrying the adapter's bundle. FragmentStateAdapter creates the fragments on demand and ties
 * their saved state to the given manager and lifecycle.
 */
package com.live.optube.features.user.otheruser.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.live.optube.features.main.posts.views.PostsFragmentGrid
import com.live.optube.features.user.otheruser.UserVideosFragment

const val NUM_TABS = 2

class OtherUserViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val bundle: Bundle?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = NUM_TABS

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> UserVideosFragment()
        // The same Bundle instance is used as arguments every time this tab is recreated. A null
        // bundle leaves arguments unset.
        1 -> PostsFragmentGrid().also { fragment ->
            fragment.arguments = bundle
        }

        else -> UserVideosFragment()
    }
}

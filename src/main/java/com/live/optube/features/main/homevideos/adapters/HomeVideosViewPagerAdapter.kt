/*
 * Builds a two-page pager whose first page is a video feed chosen by VideosType and whose second
 * page is an OtherUserFragment. Both fragments are created once in init and returned by index.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.live.optube.features.main.homevideos.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.live.optube.features.main.homevideos.ui.video.HomeVideosFragment
import com.live.optube.features.main.homevideos.ui.video.LogedinHomeVideosFragment
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.user.otheruser.OtherUserFragment

private const val NUM_TABS = 2

class HomeVideosViewPagerAdapter(
    fragmentManager: FragmentManager,
    videosType: VideosType,
    bundle: Bundle?,
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: ArrayList<Fragment>

    init {

        val videosFragment = if (videosType == VideosType.LOGGED_IN) {
            LogedinHomeVideosFragment.newInstance(bundle)

        } else {
            bundle?.putAll(bundle)
            // Only the non-logged-in feed gets autoStart set to true, and only when a bundle was
            // passed.
            bundle?.putBoolean("autoStart", true)
            HomeVideosFragment.newInstance(bundle)
        }


        fragments = arrayListOf(
            videosFragment,
            OtherUserFragment(),
        )

    }

    override fun getItem(position: Int): Fragment {
        // Returns the same instance each time; position must be 0 or 1.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}

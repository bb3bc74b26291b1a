/*
 * Supplies two pages to a ViewPager2 through FragmentStateAdapter. Position 0 is a
 * UserVideosFragment with isLoginUser set, and position 1 is a PostsFragmentGrid with isUserPosts
 * set. Before building either page, the adapter writes the logged-in user's id into the static
 * OtherUserFragment.userId, so the page fragments get that id through shared global state rather
 * than through their arguments.
 */
package com.live.optube.features.main.profile.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.live.optube.features.main.posts.views.PostsFragmentGrid
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.features.user.otheruser.UserVideosFragment
import com.live.optube.managers.ApplicationManager

class ProfileScreenViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val bundle: Bundle?) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2 // Only 2 tabs
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                val videosFragment = UserVideosFragment()
                val bundle = Bundle()
                // If getUserDetails returns null, toString on the null id yields the text "null",
                // and that text is what gets stored.
                OtherUserFragment.userId = ApplicationManager.getUserDetails()?.userId.toString()
                bundle.putBoolean("isLoginUser", true)
                videosFragment.arguments = bundle
                videosFragment
            }
            // "isLoginUser" for the User's own Videos tab.
            // "isUserPosts" for the User's own Posts tab.
            1 -> {
                val postsGridFragment = PostsFragmentGrid()
                val bundle = Bundle()
                OtherUserFragment.userId = ApplicationManager.getUserDetails()?.userId.toString()
                bundle.putBoolean("isUserPosts", true)
                postsGridFragment.arguments = bundle
                postsGridFragment
            }
            else -> {
                // Not reached while getItemCount returns 2. Unlike page 0, this path leaves
                // OtherUserFragment.userId unchanged.
                val videosFragment = UserVideosFragment()
                val bundle = Bundle()
                bundle.putBoolean("isLoginUser", true)
                videosFragment.arguments = bundle
                videosFragment
            }
        }
    }
}

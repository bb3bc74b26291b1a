package com.live.optube.c2m.storyviewer.screen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.c2m.storyviewer.data.StoryUser
import com.live.optube.databinding.ActivityStoryViewerBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the stories of the users in the "userStories" extra, one page per user, starting at
 * "storyPosition". "isLoggedUser_" marks them as the logged-in user's own stories. When a user's
 * last story ends the next user's page follows, and after the last user the screen closes.
 */
@AndroidEntryPoint
class StoryViewerMainActivity : Hilt_StoryViewerMainActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStoryViewerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val storyUsers = intent.getParcelableArrayListExtra<StoryUser>("userStories") ?: arrayListOf()
        val isLoggedUser = intent.getBooleanExtra("isLoggedUser_", false)

        // Only the page on screen is resumed, so only its stories run.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment =
                StoryDisplayFragment.newInstance(storyUsers[position], isLoggedUser)

            override fun getCount(): Int = storyUsers.size
        }
        binding.viewPager.currentItem = intent.getIntExtra("storyPosition", 0)
    }

    /**
     * Moves to the next user's stories, or closes the viewer after the last user.
     */
    fun nextPageView() {
        val next = binding.viewPager.currentItem + 1
        if (next < (binding.viewPager.adapter?.count ?: 0)) {
            binding.viewPager.currentItem = next
        } else {
            finish()
        }
    }

    /**
     * Moves to the previous user's stories; on the first user nothing changes.
     */
    fun backPageView() {
        val previous = binding.viewPager.currentItem - 1
        if (previous >= 0) {
            binding.viewPager.currentItem = previous
        }
    }
}

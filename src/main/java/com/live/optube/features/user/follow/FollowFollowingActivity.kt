/*
 * Hosts a tabbed pager built by FollowFollowingPagerAdapter, titled with the stored user's name.
 * The starting tab is read from the intent before the pager is built, because the pager's current
 * item is set from it.
 */
package com.live.optube.features.user.follow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.databinding.ActivityFollowFollowingBinding
import com.live.optube.features.user.follow.adapters.FollowFollowingPagerAdapter
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class FollowFollowingActivity : Hilt_FollowFollowingActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFollowFollowingBinding.inflate(layoutInflater)
    }

    private var selectedTabPosition = 0
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initToolbar()

        initBundle()

        initViewPager()
    }

    private fun initToolbar() {
        // If there are no user details the title is null, which a TextView shows as empty.
        binding.includeToolbar.toolbarTitle.text = ApplicationManager.getUserDetails()?.userName
        binding.includeToolbar.ivBack.setOnClickListener { finish() }
    }

    private fun initBundle() {
        intent.extras?.let {
            // Bundle.getInt returns 0 for a missing key, so the first tab opens unless
            // "selectedTab" is passed.
            selectedTabPosition = it.getInt("selectedTab")
        }
    }

    private fun initViewPager() {
        binding.followViewPager.adapter =
            FollowFollowingPagerAdapter(supportFragmentManager, applicationContext);

        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        binding.followTabLayout.setupWithViewPager(binding.followViewPager);
        binding.followViewPager.currentItem = selectedTabPosition
    }

}

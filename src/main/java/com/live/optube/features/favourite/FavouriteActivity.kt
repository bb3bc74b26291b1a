/*
 * Shows the favourites screen: a toolbar whose back arrow closes the activity, above tabs linked
 * to a view pager filled by FavouritePagerAdapter. onCreate sets the layout as content, then wires
 * the pager and tabs, then the toolbar.
 */
package com.live.optube.features.favourite

import android.os.Bundle
import com.live.optube.R
import com.live.optube.databinding.ActivityFavouriteBinding
import com.live.optube.features.favourite.adapters.FavouritePagerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavouriteActivity : Hilt_FavouriteActivity() {
    /**
     * The layout is inflated once, on first access in onCreate, and is then reused; the lazy value
     * is not synchronised, so it should be read only on the main thread.
     */
    private val binding: ActivityFavouriteBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFavouriteBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViewPager()
        initViews()
    }

    private fun initViews() {
        binding.includeToolbar.toolbarTitle.text = getString(R.string.favourites)
        binding.includeToolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initViewPager() {
        val favouritePagerAdapter = FavouritePagerAdapter(supportFragmentManager, applicationContext)
        binding.favViewPager.adapter = favouritePagerAdapter
        // The tabs are built from the pager adapter's pages and stay in step with swipes.
        binding.favTabLayout.setupWithViewPager(binding.favViewPager)
    }
}

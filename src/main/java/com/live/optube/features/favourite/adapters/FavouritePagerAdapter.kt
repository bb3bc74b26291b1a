/*
 * Supplies the three tabs of the favourites screen: positions 0, 1 and 2 map to the videos, sounds
 * and hashtags fragments. Tab titles come from string resources resolved once, at construction.
 */
package com.live.optube.features.favourite.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.live.optube.R
import com.live.optube.features.favourite.FavouriteHashtagsFragment
import com.live.optube.features.favourite.FavouriteSoundsFragment
import com.live.optube.features.favourite.FavouriteVideosFragment

private const val NUM_TABS = 3

class FavouritePagerAdapter(
    fragmentManager: FragmentManager,
    context: Context
) : FragmentStatePagerAdapter(fragmentManager) {

    private val tabsNames = arrayOf(
        context.getString(R.string.videos),
        context.getString(R.string.sounds),
        context.getString(R.string.hashtags)
    )

    /**
     * Each call builds a new fragment, and any position outside 0..2 falls back to the videos
     * fragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            FavouriteVideosFragment.newInstance()
        }
        1 -> {
            FavouriteSoundsFragment.newInstance()
        }
        2 -> {
            FavouriteHashtagsFragment.newInstance()
        }

        else -> FavouriteVideosFragment.newInstance()

    }

    /**
     * Unlike getItem, an index outside 0..2 throws here from the array access.
     */
    override fun getPageTitle(position: Int): CharSequence = tabsNames[position]

    override fun getCount() = NUM_TABS
}

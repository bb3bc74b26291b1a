/*
 * Supplies a pager with two post lists, public and subscribed, and styles the matching TabLayout
 * tabs as custom TextViews. The page count and page titles both come from tabsNames, so positions
 * 0 and 1 in getItem line up with its two titles. initTabLayoutCustomViews must run once the tabs
 * exist, because it loops over the TabLayout's current tabCount. The select and unselect helpers
 * cast each tab's custom view to TextView, so they rely on that setup having run first.
 */
package com.live.optube.features.main.posts.adapters

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.live.optube.R
import com.live.optube.features.main.posts.views.PostsFragment
import com.live.optube.features.user.otheruser.UserVideosFragment

@Suppress("DEPRECATION")
class PostsPagerAdapter(fragmentManager: FragmentManager, context: Context)
    : FragmentStatePagerAdapter(fragmentManager)
{
    /**
     * The count follows tabsNames, so adding a title adds a page and needs a matching getItem
     * branch.
     */
    override fun getCount(): Int = tabsNames.size

    /**
     * Titles are resolved once, when the adapter is built; index 0 is the public list and index 1
     * is the subscribed list.
     */
    val tabsNames = arrayOf(context.getString(R.string.isPublic), context.getString(R.string.subscribed))

    /**
     * Each call builds a new fragment, and only the "isPublic" argument tells the two posts pages
     * apart.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PostsFragment.newInstance(Bundle().apply { putBoolean("isPublic", true) }) // public posts tab
            1 -> PostsFragment.newInstance(Bundle().apply { putBoolean("isPublic", false) }) // subscribed posts tab
            else -> UserVideosFragment() //user videos tab
        }
    }

    /**
     * A position past the end of tabsNames throws, so titles exist only for counted pages.
     */
    override fun getPageTitle(position: Int): CharSequence = tabsNames[position]


    /**
     * Each tab's content is replaced by a TextView that copies its text; tab 0 gets the selected
     * look, assuming it starts selected.
     */
    fun initTabLayoutCustomViews(tabLayout: TabLayout)
    {
        val context = tabLayout.context

        val tabsCount = tabLayout.tabCount
        for (position in 0 until tabsCount)
        {
            val tabItem = tabLayout.getTabAt(position) ?: continue

            val view = TextView(tabLayout.context)
            // The view is attached before its layoutParams are read, since a fresh TextView has
            // none until it is added.
            tabItem.customView = view

            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            view.text = tabItem.text

            if (position == 0)
            {
                view.textSize =  15F
                view.setTextColor(ContextCompat.getColor(context, R.color.black))
                view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)
            }
            else
            {
                view.textSize = 12F
                view.setTextColor(ContextCompat.getColor(context, R.color.gray3))
                view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_semibold)
            }
        }
    }

    /**
     * Intended for the tab-selected callback; it throws if the tab has no TextView custom view.
     */
    fun setupSelectedItem(tab: TabLayout.Tab)
    {
        val customTabView = tab.customView as TextView
        customTabView.textSize =  15F
        customTabView.setTextColor(ContextCompat.getColor(customTabView.context, R.color.black))
        customTabView.typeface = ResourcesCompat.getFont(customTabView.context, R.font.montserrat_bold)
    }

    /**
     * The unselected color here is silver, while the initial unselected tabs use gray3.
     */
    fun setupUnSelectedItem(tab: TabLayout.Tab)
    {
        val customTabView = tab.customView as TextView
        customTabView.textSize = 12F
        customTabView.setTextColor(ContextCompat.getColor(customTabView.context, R.color.silver))
        customTabView.typeface = ResourcesCompat.getFont(customTabView.context, R.font.montserrat_semibold)
    }
}

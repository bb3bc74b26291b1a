/*
 * Builds a two-page pager for the sign-up and login screen. Both pages are LoginFragment instances
 * that differ only in the boolean "isSignup" argument. Page titles are read from string resources
 * once, when the adapter is built.
 */
package com.live.optube.features.auth.signin_signup.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.live.optube.R
import com.live.optube.features.auth.login.LoginFragment

private const val NUM_TABS = 2

class SignInSignUpPagerAdapter(
    fragmentManager: FragmentManager,
    context: Context
) :
    FragmentStatePagerAdapter(fragmentManager) {
    /**
     * The index order must match getItem. Index 0 holds the sign-up title and goes with isSignup
     * true, and index 1 holds the login title and goes with isSignup false.
     */
    private val tabsNames =
        arrayOf(context.getString(R.string.sign_up), context.getString(R.string.login))
    override fun getItem(position: Int): Fragment {
        // Only position 1 gives the login page, so every other position gives a sign-up page.
        return if (position == 1) {
            LoginFragment.newInstance().apply {
                arguments = Bundle().apply {
                    putBoolean("isSignup", false)
                }
            }
        } else {
            LoginFragment.newInstance().apply {
                arguments = Bundle().apply {
                    putBoolean("isSignup", true)
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabsNames[position]
    }

    override fun getCount(): Int {
        return NUM_TABS
    }
}

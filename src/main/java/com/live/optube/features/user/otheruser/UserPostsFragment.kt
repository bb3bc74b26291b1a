package com.live.optube.features.user.otheruser

import com.live.optube.R
import com.live.optube.databinding.FragmentUserPostsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user posts page: its layout is a bare container with no views of its own. The posts tab of a
 * profile is PostsFragmentGrid (OtherUserViewPagerAdapter).
 */
@AndroidEntryPoint
class UserPostsFragment : Hilt_UserPostsFragment(R.layout.fragment_user_posts) {

    private val binding by viewBinding(FragmentUserPostsBinding::bind)
}

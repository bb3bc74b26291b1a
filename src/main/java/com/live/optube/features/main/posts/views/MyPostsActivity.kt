/*
 * Shows the signed-in user's own posts by hosting a PostsFragment in fragment_container, under a
 * toolbar titled with the my_posts string. The fragment's arguments carry the current user's id
 * and an isUserPosts flag. The same id is also written to OtherUserFragment.userId while those
 * arguments are being built.
 */
package com.live.optube.features.main.posts.views

import android.os.Bundle
import com.live.optube.R
import com.live.optube.databinding.ActivityMyPostsBinding
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class MyPostsActivity : Hilt_MyPostsActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyPostsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PostsFragment().apply {
                this.arguments = Bundle().apply {
                    // This writes to a shared field before the transaction commits. When there are
                    // no user details, it stores the text "null" rather than null.
                    OtherUserFragment.userId = ApplicationManager.getUserDetails()?.userId.toString()

                    this.putString(
                        "otherUserId",
                        ApplicationManager.getUserDetails()?.userId
                    )
                    this.putBoolean("isUserPosts", true)
                }
            })
            .commit()
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            toolbarTitle.text = getString(R.string.my_posts)
            ivBack.setOnClickListener { finish() }
        }
    }

}

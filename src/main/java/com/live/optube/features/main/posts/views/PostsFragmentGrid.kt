/*
 * Lays out posts in a three-column grid by plugging a PostsAdapterGrid into the inherited rcPosts
 * view and postsAdapter field. The fragment passes itself as the click listener. The three notify
 * hooks forward item removals and changes straight to the grid adapter.
 */
package com.live.optube.features.main.posts.views

import com.live.optube.extensions.getScreenHeight
import com.live.optube.extensions.getScreenWidth
import com.live.optube.features.main.posts.adapters.PostsAdapterGrid
import com.live.optube.widget.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import androidx.recyclerview.widget.GridLayoutManager

@AndroidEntryPoint
class PostsFragmentGrid : Hilt_PostsFragmentGrid() {
    lateinit var gridPostAdapter: PostsAdapterGrid

    override fun initRecycleView() {
        gridPostAdapter = PostsAdapterGrid(
            list = ArrayList(), postClickListener = this,
            screenWidth = requireActivity().getScreenWidth(),
            screenHeight = requireActivity().getScreenHeight()
        )

        // Also stored in the inherited field, so code working through postsAdapter acts on this
        // same grid adapter.
        postsAdapter = gridPostAdapter

        binding.rcPosts.apply {
            itemAnimator = null

            adapter = gridPostAdapter

            val spacing = 1
            val includeEdge = true
            // The span count of 3 here must match the GridLayoutManager's 3 below.
            addItemDecoration(GridSpacingItemDecoration(3, spacing, includeEdge))
            layoutManager = GridLayoutManager(context, 3)
        }
    }

    override fun onAdapterNotifyItemRemoved(position: Int) {
        gridPostAdapter.notifyItemRemoved(position)
    }

    override fun onAdapterItemChanged(position: Int, unit: Unit) {
        gridPostAdapter.notifyItemChanged(position, unit)
    }

    override fun onAdapterNotifyItemRangeChanged(firstPosition: Int, itemCount: Int) {
        gridPostAdapter.notifyItemRangeChanged(firstPosition, itemCount)

    }

}

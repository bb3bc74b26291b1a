/*
 * Shows a paged list of followed users and lets each row be followed, unfollowed or opened as a
 * profile. onViewCreated builds the adapter, subscribes to the view model's LiveData and requests
 * page 1. Each list response is appended to the adapter and attaches a scroll listener that asks
 * for the next page. The fields page, isLoading and userPosition are shared between the scroll
 * callbacks, the row click handlers and the observers. userPosition is set before a follow or
 * unfollow request so that the result updates the row that was clicked.
 */
package com.live.optube.features.user.follow.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentFollowingBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.user.follow.adapters.FollowFollowingListAdapter
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.follow.viewholders.FollowActions
import com.live.optube.features.user.follow.viewmodels.FollowingsViewModel
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.interfaces.FollowListener
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FollowingsFragment : Hilt_FollowingsFragment(R.layout.fragment_following), FollowListener {
    private val binding by viewBinding(FragmentFollowingBinding::bind)
    private val followingsViewModel: FollowingsViewModel by viewModels()
    private var followFollowingListAdapter: FollowFollowingListAdapter? = null
    /**
     * Row of the most recent follow click, read by both follow result observers; it stays -1 until
     * the first click.
     */
    private var userPosition: Int = -1
    /**
     * Becomes true only in loadMoreItems, so it marks a later page in flight; the initial page 1
     * request leaves it false.
     */
    private var isLoading: Boolean = false
    /**
     * One-based page counter; it is incremented before each further request.
     */
    private var page: Int = 1
    private val size: Int = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservables()
        // Observers are registered first, so this first response reaches
        // onFollowingsLiveDataReceived.
        followingsViewModel.getFollowersFollowing(page, size, FollowType.FOLLOWING.type)
    }

    private fun initAdapter() {
        followFollowingListAdapter =
            FollowFollowingListAdapter(requireContext(), arrayListOf(), this)
        binding.rcPeople.adapter = followFollowingListAdapter

    }

    private fun initObservables() {
        followingsViewModel.isLoading().observe(viewLifecycleOwner, ::onLoadingStateChanged)
        followingsViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateReceived)
        followingsViewModel.followingsResponse
            .observe(viewLifecycleOwner, ::onFollowingsLiveDataReceived)
        followingsViewModel.followUser.observe(viewLifecycleOwner, ::onFollowUserLiveDataReceived)
        followingsViewModel.unFollowUser
            .observe(viewLifecycleOwner, ::onUnFollowUserLiveDataReceived)
    }

    private fun onUnFollowUserLiveDataReceived(noData: NoData) {
        // A successful unfollow turns the clicked row back to FOLLOW; a successful follow below
        // sets FOLLOWING.
        followFollowingListAdapter?.setUserFollowStatus(userPosition, FollowType.FOLLOW)
    }

    private fun onFollowUserLiveDataReceived(noData: NoData) {
        followFollowingListAdapter?.setUserFollowStatus(userPosition, FollowType.FOLLOWING)

    }


    /**
     * The listener reads page through currentPage at scroll time, so it always sees the counter as
     * changed by later loads and errors.
     */
    private fun initRecycleViewScroll(totalCount: Int) {
        binding.rcPeople.addOnScrollListener(object : PaginationScrollListener(
            binding.rcPeople.layoutManager as LinearLayoutManager,
            totalCount,
            size
        ) {
            override val currentPage: Int
                get() = page

            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean = this@FollowingsFragment.isLoading

            // isLoading is raised before the request so isLoading() blocks repeat triggers while
            // this page loads; with page at 1, this asks for page 2.
            override fun loadMoreItems() {
                this@FollowingsFragment.isLoading = true
                followingsViewModel.getFollowersFollowing(
                    ++page,
                    size,
                    FollowType.FOLLOWING.type
                )
            }
        })

    }

    private fun onFollowingsLiveDataReceived(followFollowingResponse: FollowFollowingResponse) {
        isLoading = false
        // The empty view is shown only when the first page has no items; an empty later page
        // leaves the list as it is.
        if (page == 1 && followFollowingResponse.data.isEmpty()) {
            binding.llEmptyView.show()
        }
        initRecycleViewScroll(followFollowingResponse.totalElements)
        // Data is appended, never replaced, so pages 1 and 2 of 20 items give 40 rows.
        followFollowingListAdapter?.appendDataSource(followFollowingResponse.data)
    }

    /**
     * Because isLoading is false for the first request, a failed page 1 keeps page at 1, and only
     * a failed later page steps back.
     */
    private fun onErrorStateReceived(apiError: ApiError) {
        // A failed further page is requested again on the next scroll
        if (isLoading) page--
        isLoading = false
        toast(getString(R.string.error_message))
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) binding.pbLoadingPeople.showView() else binding.pbLoadingPeople.hideView()
    }

    override fun navigateToProfile(position: Int) {
        // A negative position, such as NO_POSITION, is ignored so the list lookup cannot go out of
        // range.
        if (position < 0) return
        val bundle = Bundle()
        // position indexes the adapter's items.
        val userId = followFollowingListAdapter!!.items[position].userId
        bundle.putString("otherUserId", userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onFollowClicked(position: Int, followAction: FollowActions, people: FollowFollowing) {
        userPosition = position
        // Only an exact FOLLOW action follows; every other action sends an unfollow request.
        if(followAction.action == FollowActions.FOLLOW.action){
            followingsViewModel.followUser(FollowUserRequest(people.userId))
        }else{
            followingsViewModel.unFollowUser(FollowUserRequest(people.userId))
        }
    }

    companion object {
        /**
         * Both parameters are ignored; the fragment gets an empty arguments Bundle, and onCreate
         * reads nothing from it.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FollowingsFragment().apply {
                arguments = Bundle()
            }
    }
}

/*
 * Lists the users who follow the current user, 20 per page, and lets the user follow or unfollow
 * them from each row. onViewCreated builds the adapter, subscribes to the view model's LiveData
 * and requests page 1. Each page that arrives is appended, and scrolling asks for the next page
 * through a PaginationScrollListener. page and isLoading are shared by the scroll listener, the
 * page handler and the error handler, and userPosition links a follow click to the response that
 * later updates that row.
 */
package com.live.optube.features.user.follow.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.live.optube.R
import com.live.optube.databinding.FragmentFollowersBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.user.follow.adapters.FollowFollowingListAdapter
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.follow.viewholders.FollowActions
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.interfaces.FollowListener
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FollowersFragment : Hilt_FollowersFragment(R.layout.fragment_followers), FollowListener {
    /**
     * Row of the last follow or unfollow click. The follow responses carry NoData, so their
     * handlers find the row here. Stays -1 until the first click.
     */
    private var userPosition: Int = -1
    private val binding: FragmentFollowersBinding by viewBinding(FragmentFollowersBinding::bind)
    private val followersViewModel: FollowersViewModel by viewModels()
    private var followFollowingListAdapter: FollowFollowingListAdapter? = null


    /**
     * Stops the scroll listener from asking for another page while one is loading. It is set in
     * loadMoreItems and cleared when a page arrives or the request fails.
     */
    private var isLoading = false
    /**
     * Last page requested, starting at 1; loadMoreItems raises it before asking, and a failed
     * later page lowers it again.
     */
    private var page = 1
    private val size = 20


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservables()

        followersViewModel.getFollowersFollowing(page, size, FollowType.FOLLOWER.type)
    }

    private fun initAdapter() {
        followFollowingListAdapter = FollowFollowingListAdapter(
            requireContext(),
            ArrayList(),
            this
        )
        binding.rcPeople.adapter = followFollowingListAdapter
    }

    private fun initObservables() {
        followersViewModel.isLoading().observe(viewLifecycleOwner, ::onLoadingStateChanged)
        followersViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateReceived)
        followersViewModel.followersResponse.observe(
            viewLifecycleOwner,
            ::onFollowersLiveDataReceived
        )
        followersViewModel.followUser.observe(viewLifecycleOwner, ::onFollowUserLiveDataReceived)
        followersViewModel.unFollowUser.observe(
            viewLifecycleOwner,
            ::onUnFollowUserLiveDataReceived
        )
    }

    /**
     * Attaches a listener built from the list's LinearLayoutManager, the server's totalElements
     * and the page size; this runs for each page that arrives.
     */
    private fun initRecycleViewScroll(totalElements: Int) {
        binding.rcPeople.addOnScrollListener(object : PaginationScrollListener(
            binding.rcPeople.layoutManager as LinearLayoutManager,
            totalElements,
            size
        ) {
            // Always false, so this listener itself never marks the end of the list.
            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Pre-increments page, so after page 1 the first scroll request asks for page 2.
            override fun loadMoreItems() {
                isLoading = true
                followersViewModel.getFollowersFollowing(++page, size, FollowType.FOLLOWER.type)
            }

            override val currentPage: Int
                get() {
                    return page
                }
        })
    }

    private fun onFollowersLiveDataReceived(followFollowingResponse: FollowFollowingResponse) {
        // The requested page has arrived, so the next one may be loaded
        isLoading = false
        initRecycleViewScroll(followFollowingResponse.totalElements)
        followFollowingListAdapter?.appendDataSource(followFollowingResponse.data)
        // Only the first page decides the empty view, so a later empty page does not show it over
        // rows already loaded.
        if (page == 1)
            binding.llEmptyView.showView(followFollowingResponse.data.isEmpty())
    }

    /**
     * After an unfollow the row goes back to FOLLOWER, and after a follow (below) to BOTH, in both
     * cases at the row saved in userPosition.
     */
    private fun onUnFollowUserLiveDataReceived(noData: NoData) {
        followFollowingListAdapter?.setUserFollowStatus(userPosition, FollowType.FOLLOWER)
    }

    private fun onFollowUserLiveDataReceived(noData: NoData) {
        followFollowingListAdapter?.setUserFollowStatus(userPosition, FollowType.BOTH)
    }

    private fun onErrorStateReceived(apiError: ApiError) {
        // A failed further page is requested again on the next scroll
        if (isLoading) {
            isLoading = false
            // Undoes loadMoreItems' increment: if page 3 fails, page returns to 2 and the next
            // scroll asks for 3 again. A failed page 1 never set isLoading, so page stays at 1.
            page--
        }
        toast(getString(R.string.error_message))
    }

    /**
     * The parameter shadows the isLoading field; it only drives the progress bar and never touches
     * pagination.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading)
            binding.pbLoadingPeople.showView()
        else
            binding.pbLoadingPeople.hideView()
    }

    /**
     * Opens OtherUserActivity for the clicked row's userId under the otherUserId key and ignores
     * negative positions. Relies on initAdapter having run, because the adapter is read with !!.
     */
    override fun navigateToProfile(position: Int) {
        if (position < 0) return
        val bundle = Bundle()
        bundle.run {
            putString("otherUserId", followFollowingListAdapter!!.items[position].userId)
        }
        Intent(
            requireActivity(),
            OtherUserActivity::class.java
        ).run {
            putExtras(bundle)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    /**
     * Any action other than FOLLOW is treated as an unfollow; the request carries only the row's
     * userId.
     */
    override fun onFollowClicked(
        position: Int,
        followAction: FollowActions,
        people: FollowFollowing
    ) {
        userPosition = position
        if (followAction.action == FollowActions.FOLLOW.action)
            followersViewModel.followUser(FollowUserRequest(people.userId))
        else
            followersViewModel.unFollowUser(FollowUserRequest(people.userId))

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FollowersFragment().apply {
                arguments = Bundle()
            }
    }
}

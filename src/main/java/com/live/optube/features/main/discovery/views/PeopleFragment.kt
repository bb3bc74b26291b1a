/*
 * Shows users matching the search field in a paged list and lets the user follow or unfollow each
 * one from its row. Searches go through PeopleViewModel with the current text, page and size, and
 * results come back through LiveData to be added to the adapter. Each result installs a fresh
 * pagination scroll listener sized to the reported total. The page counter and isLoading flag are
 * shared by that listener, the text watcher and the observers. A follow click stores its row in
 * userPosition and sends a request through FollowersViewModel, and the result or error observer
 * then updates that row or clears the position.
 */
package com.live.optube.features.main.discovery.views

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.FragmentPeopleBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.main.discovery.adapters.PeopleListAdapter
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.main.discovery.viewmodels.PeopleViewModel
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.follow.viewholders.FollowActions
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.interfaces.FollowListener
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The people tab of discovery: users matching the search text, a page at a time, each with a
 * follow button.
 */
@AndroidEntryPoint
class PeopleFragment : Hilt_PeopleFragment(R.layout.fragment_people), FollowListener {

    private val binding by viewBinding(FragmentPeopleBinding::bind)
    private val peopleViewModel: PeopleViewModel by viewModels()
    private val followersViewModel: FollowersViewModel by viewModels()
    private lateinit var peopleListAdapter: PeopleListAdapter

    /**
     * One-based page number of pages of size rows: it is reset to 1 on every new search and goes
     * up by one per scroll load, so after two scroll loads it is 3.
     */
    private var page = 1
    private val size = 20
    /**
     * True from a scroll load until a page or an error arrives, so the scroll listener does not
     * ask for the same page twice.
     */
    private var isLoading = false

    /**
     * Row whose follow or unfollow request is pending, and -1 before any click.
     */
    private var userPosition = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, and these fields would keep old values, so a
        // recreated view starts from the first page.
        page = 1
        isLoading = false
        // The adapter must exist before observers or the search run, since their callbacks use the
        // lateinit peopleListAdapter.
        initAdapter()
        initObservables()
        initSearch()
        searchPeople()
    }

    private fun initAdapter() {
        peopleListAdapter = PeopleListAdapter(requireContext(), ArrayList(), this)
        binding.rcPeople.layoutManager = LinearLayoutManager(requireContext())
        binding.rcPeople.adapter = peopleListAdapter
    }

    private fun initSearch() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each change searches again from the first page.
            override fun afterTextChanged(s: Editable?) {
                page = 1
                peopleListAdapter.list.clear()
                peopleListAdapter.notifyDataSetChanged()
                searchPeople()
            }
        })
        binding.ivClearSearch.setOnClickListener {
            // Clearing the field fires afterTextChanged, which runs an empty-text search from page
            // 1.
            binding.searchInput.setText(null)
        }
    }

    private fun searchPeople() {
        // The text is read at call time, so a scroll load searches with whatever the field holds
        // now.
        peopleViewModel.searchPeople(binding.searchInput.text.toString(), page, size)
    }

    private fun initObservables() {
        // Observers are bound to the view lifecycle, so they stop with the view and are not
        // doubled when the view is recreated.
        peopleViewModel.peopleSearch.observe(viewLifecycleOwner, ::onPeopleLiveDataReceived)
        peopleViewModel.isLoading().observe(viewLifecycleOwner, ::onLoadingStateChanged)
        peopleViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateReceived)
        followersViewModel.followUser.observe(viewLifecycleOwner, ::onFollowUserLiveDataReceived)
        followersViewModel.unFollowUser.observe(viewLifecycleOwner, ::onUnFollowUserLiveDataReceived)
        // Errors from both view models go to one handler.
        followersViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateReceived)
    }

    private fun onPeopleLiveDataReceived(searchPeopleResponse: SearchPeopleResponse) {
        isLoading = false
        // Page 1 replaces the list, so a late first page does not add to a newer search.
        if (searchPeopleResponse.pageNumber <= 1) {
            peopleListAdapter.list.clear()
        }
        peopleListAdapter.appendData(searchPeopleResponse.people.toArrayList())
        // This is re-installed per response because the total can change between searches.
        initRecycleViewScroll(searchPeopleResponse.totalElements)
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        // Drops the previous listener so only one listener requests pages.
        binding.rcPeople.clearOnScrollListeners()
        binding.rcPeople.addOnScrollListener(object : PaginationScrollListener(
            binding.rcPeople.layoutManager as LinearLayoutManager,
            totalElements,
            size
        ) {
            // Example: with 45 matches and size 20, pages 1 to 3 bring the adapter to 45 rows, and
            // loading stops.
            override fun isLastPage(): Boolean = peopleListAdapter.itemCount >= totalElements

            override fun isLoading(): Boolean = isLoading

            override val currentPage: Int
                get() = page

            override fun loadMoreItems() {
                isLoading = true
                // The page is advanced before the request, so searchPeople sends the next page
                // number.
                page++
                searchPeople()
            }
        })
    }

    private fun onLoadingStateChanged(isLoad: Boolean) {
        binding.pbLoadingPeople.showView(isLoad)
    }

    private fun onErrorStateReceived(apiError: ApiError) {
        isLoading = false
        // Any error, from search or from follow, drops the pending row, so a later follow result
        // finds no row at -1 and is ignored.
        userPosition = -1
        toast(getString(R.string.error_message))
    }

    private fun onFollowUserLiveDataReceived(noData: NoData) {
        // getOrNull gives null for -1 or for a row lost in a list reset, and the result is then
        // dropped.
        val people = peopleListAdapter.list.getOrNull(userPosition) ?: return
        // Following someone who follows me makes the relation mutual.
        peopleListAdapter.setUserFollowStatus(
            userPosition,
            if (people.friendType == FollowType.FOLLOWER.type) FollowType.BOTH else FollowType.FOLLOWING
        )
        userPosition = -1
    }

    private fun onUnFollowUserLiveDataReceived(noData: NoData) {
        val people = peopleListAdapter.list.getOrNull(userPosition) ?: return
        // After unfollowing a friend, they still follow me.
        peopleListAdapter.setUserFollowStatus(
            userPosition,
            if (people.friendType == FollowType.BOTH.type) FollowType.FOLLOWER else FollowType.FOLLOW
        )
        userPosition = -1
    }

    override fun onFollowClicked(position: Int, actions: FollowActions, followFollowing: FollowFollowing) {
        // A position outside the current list, such as one from a click during a list reset, is
        // ignored before userPosition is set.
        if (position !in 0 until peopleListAdapter.itemCount) return
        userPosition = position
        if (actions == FollowActions.FOLLOW) {
            followersViewModel.followUser(FollowUserRequest(followFollowing.userId))
        } else {
            followersViewModel.unFollowUser(FollowUserRequest(followFollowing.userId))
        }
    }

    override fun navigateToProfile(position: Int) {
        val people = peopleListAdapter.list.getOrNull(position) ?: return
        val bundle = Bundle()
        // The profile screen receives the user id under the "otherUserId" key.
        bundle.putString("otherUserId", people.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}

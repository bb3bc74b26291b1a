/*
 * Lists the user's favourite hashtags page by page, opens a hashtag's videos on tap and removes a
 * hashtag from favourites on delete. The fragment asks FavouriteHashtagViewModel for pages and
 * removals. The view model's LiveData streams for pages, errors, removals and loading then drive
 * the adapter, the empty view, a toast and the progress bar. Paging state is kept in page and
 * isLoading, which the scroll listener reads and advances and the page handler clears.
 */
package com.live.optube.features.favourite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.FragmentFavouriteHashtagsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.favourite.adapters.FavouriteHashTagsAdapter
import com.live.optube.features.favourite.models.FavouriteHashTagResponse
import com.live.optube.features.favourite.viewmodels.FavouriteHashtagViewModel
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavouriteHashtagsFragment : Hilt_FavouriteHashtagsFragment(R.layout.fragment_favourite_hashtags) {

    /**
     * Binds the layout already inflated from the constructor's layout id, so it is usable only
     * while the fragment's view exists.
     */
    private val binding by viewBinding(FragmentFavouriteHashtagsBinding::bind)
    private val  favouriteHashtagViewModel: FavouriteHashtagViewModel by viewModels()

    private lateinit var favouriteHashTagsAdapter: FavouriteHashTagsAdapter
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set when the scroll listener asks for another page and cleared when a page arrives; while it
     * is true the listener requests nothing more.
     */
    var isLoading = false
    /**
     * Pages start at 1, so the first scroll-triggered load asks for page 2.
     */
    var page = 1
    private var pageSize = 20

    companion object {
        @JvmStatic
        fun newInstance() =
            FavouriteHashtagsFragment().apply {

            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycleView()
        initObservables()
        // The adapter and observers are set up first because every handler writes into the
        // adapter; this asks for page 1 with 20 items.
        favouriteHashtagViewModel.getFavouriteHashTags(page,pageSize)
    }

    private fun initRecycleView() {
        val itemsCardContainer = binding.rcHashTags
        // A tap opens HashTagVideosActivity with the tapped hashtag as a Parcelable extra under
        // the key "hashtag".
        favouriteHashTagsAdapter = FavouriteHashTagsAdapter(ArrayList(), callback = { hashTag ->
            val bundle = Bundle()
            bundle.putParcelable("hashtag", hashTag)
            val intent = Intent(requireActivity(), HashTagVideosActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        })

        // The removal response names the tag, and its row is looked up then.
        favouriteHashTagsAdapter.deleteCallback = { hashTag, _ ->
            favouriteHashtagViewModel.removeHashtagFromFavorite(hashTag.text.toString())
        }

        itemsCardContainer.adapter = favouriteHashTagsAdapter
    }

    private fun initObservables() {
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again if it is recreated.
        favouriteHashtagViewModel.hashTagsResponse.observe(viewLifecycleOwner, ::onHashTagsLiveDataReceived)
        favouriteHashtagViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorLiveDataReceived)
        favouriteHashtagViewModel.removeHashtag.observe(viewLifecycleOwner, ::onRemoveHashtagLiveDataReceived)
        favouriteHashtagViewModel.isLoading().observe(viewLifecycleOwner,::onLoadingLiveDataReceived)
    }

    private fun initRecycleViewScroll(totalCount: Int) {
        // The RecyclerView's layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws; the total count comes from the latest page
        // response.
        binding.rcHashTags.addOnScrollListener(object:
            PaginationScrollListener(layoutManager = binding.rcHashTags.layoutManager as LinearLayoutManager,totalCount, pageSize) {
            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                // Loading is flagged before the page advances, so later scroll events do not
                // request the same page again while this one is pending.
                isLoading = true
                page++
                // pageSize here is the listener's own page size
                favouriteHashtagViewModel.getFavouriteHashTags(page,pageSize)
            }

            override val currentPage: Int
                get() = page

        })
    }

    private fun onRemoveHashtagLiveDataReceived(hashtagId: String) {
        // The adapter's list is changed in place and then the single removed row is announced.
        // A tag no longer shown has no row to remove.
        val selectedPosition = favouriteHashTagsAdapter.hashtags.indexOfFirst { it.text.toString() == hashtagId }
        if (selectedPosition == -1) return
        favouriteHashTagsAdapter.hashtags.removeAt(selectedPosition)
        favouriteHashTagsAdapter.notifyItemRemoved(selectedPosition)
        // For example, with rows [a, b] and b removed, one row remains and the empty view gets
        // false; removing a as well then passes true.
        binding.llEmptyView.showView(favouriteHashTagsAdapter.hashtags.isEmpty())
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        // While nothing is loading, the progress bar is taken out of the layout, not just hidden.
        binding.pbLoadingHashTags.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }
    private fun onHashTagsLiveDataReceived(hashTagResponse: FavouriteHashTagResponse) {
        isLoading = false
        // The empty view is shown only for an empty first page; an empty later page simply appends
        // nothing.
        if (page == 1 && hashTagResponse.hashTags.isEmpty()) {
            binding.llEmptyView.showView()
        }
        initRecycleViewScroll(hashTagResponse.totalElements)
        // New items go after the existing ones, so rows keep the order in which pages arrive.
        favouriteHashTagsAdapter.appendData(hashTagResponse.hashTags.toArrayList())

    }
    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // The ApiError details are ignored; every error shows the same generic message.
        val errorMessage: String = getString(R.string.error_message)
        toast(errorMessage)
    }

}

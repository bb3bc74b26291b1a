/*
 * Shows a list of trending hashtags that the view model fetches, and turns a tap into navigation.
 * onViewCreated builds the adapter, wires the search field, and subscribes to the hashtag and
 * loading LiveData before asking the view model to fetch. Each response replaces the adapter's
 * data. Tapping a row opens the hashtag's video screen, and tapping the search field opens the
 * search screen.
 */
package com.live.optube.features.main.discovery.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.FragmentHashTagsBinding
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.main.discovery.adapters.HashTagsAdapter
import com.live.optube.features.main.discovery.models.TrendingHashtag
import com.live.optube.features.main.discovery.models.TrendingHashtagsResponse
import com.live.optube.features.main.discovery.viewmodels.HashTagViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HashTagsFragment : Hilt_HashTagsFragment(R.layout.fragment_hash_tags) {
    private val binding by viewBinding(FragmentHashTagsBinding::bind)
    private val hashTagViewModel : HashTagViewModel by viewModels()

    /**
     * Assigned in initViews, and the hashtag observer writes to it, so it must exist before any
     * data arrives.
     */
    private lateinit var hashTagsAdapter: HashTagsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs first because LiveData can hand a held value to a new observer at once,
        // and that callback needs hashTagsAdapter.
        initViews()
        initSearch()
        initObservables()
        // The fetch is requested only after both observers are attached, so its result and loading
        // state are seen.
        hashTagViewModel.getTrendingHashtags()
    }

    private fun initSearch() {
        // Without focus the field never starts editing, so a tap only fires the click listener
        // below.
        binding.searchInput.isFocusable = false
        binding.searchInput.isClickable = true

        binding.searchInput.setOnClickListener {
            val intent = Intent(requireActivity(), SearchHashtagActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun initObservables() {
        // Tying the observers to viewLifecycleOwner stops callbacks once the view is destroyed, so
        // they don't touch a stale binding.
        hashTagViewModel.trendingHashtags.observe( viewLifecycleOwner,::onHashTagLiveDataRecived)
        hashTagViewModel.isLoading().observe( viewLifecycleOwner,::onLoadLiveDataReceived)
    }

    private fun onHashTagLiveDataRecived(trendingHashtagsResponse: TrendingHashtagsResponse) {
        hashTagsAdapter.setDataSource(trendingHashtagsResponse.data)
    }

    private fun onLoadLiveDataReceived(isloading: Boolean) {
        binding.pbLoadingHashTags.visibility = if(isloading) View.VISIBLE else View.GONE
    }

    private fun initViews() {

        // The click callback ignores the position and passes only the tapped item on.
        hashTagsAdapter = HashTagsAdapter(ArrayList(),
            {position: Int, item: TrendingHashtag -> openHashTagDetails(item)})


        binding.rcHashTags.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = hashTagsAdapter
        }

    }

    private fun openHashTagDetails(item: TrendingHashtag) {
        val hashtag = item.hashtag
        val intent = Intent(requireActivity(), HashTagVideosActivity::class.java)
        // HashTagVideosActivity must read this extra under the same "hashtag" key.
        intent.putExtra("hashtag", hashtag)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HashTagsFragment().apply {
                arguments = Bundle()
            }
    }
}

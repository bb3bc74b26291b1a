/*
 * Searches hashtags by the typed text and lists the results page by page, opening
 * HashTagVideosActivity for a tapped hashtag. The search key and the search button both reset the
 * page to 1, empty the adapter and ask HashtagVideosViewModel for that page. Observers of the view
 * model's LiveData append results, show progress only on page 1 and toast errors. The fields page
 * and isLoading are shared between these observers and the scroll listener, which requests the
 * next page.
 */
package com.live.optube.features.main.discovery.views

import android.os.Bundle
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.ActivitySearchHashtagBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.HashtagVideosViewModel
import com.live.optube.features.hashtags.models.HashTagList
import com.live.optube.features.main.discovery.adapters.SearchHashTagsAdapter
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchHashtagActivity : Hilt_SearchHashtagActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; it is not synchronized
     * because only this activity's callbacks touch it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySearchHashtagBinding.inflate(layoutInflater)
    }
    private val hashtagVideosViewModel by viewModels<HashtagVideosViewModel>()
    /**
     * True while a next-page request is pending; the scroll listener reads it to avoid duplicate
     * requests, and a received result clears it.
     */
    private var isLoading: Boolean = false
    /**
     * Page of the latest request: a new search resets it to 1 and loadMoreItems increments it, and
     * the value 1 marks a response as a search's first page.
     */
    private var page = 1
    /**
     * Page size, sent with every request and also given to PaginationScrollListener.
     */
    private val size = 20
    private lateinit var searchHashTagsAdapter: SearchHashTagsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initObservables()
        initListener()
        // The position is ignored; the tapped hashtag goes to HashTagVideosActivity as a
        // Parcelable under the key "hashtag", and the keyboard is hidden first.
        searchHashTagsAdapter = SearchHashTagsAdapter(ArrayList(), mainHashCallback = { position, hashTag ->
            val bundle = Bundle()
            hideSoftKeyboard()
            bundle.apply {
                putParcelable("hashtag", hashTag)
            }
            Intent(this, HashTagVideosActivity::class.java).also {
                it.putExtras(bundle)
                startActivity(it)
            }
        })
        binding.rcHashTags.adapter = searchHashTagsAdapter
        binding.searchInput.requestFocus()
        forceShowKeyboard()
    }

    private fun forceShowKeyboard() {
        binding.searchInput.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = binding.searchInput
        imm.showSoftInput(view, 0)
    }

    private fun initListener() {
        // Only the search action is consumed by returning true; other actions return false so
        // default handling applies, and empty text is consumed without a request.
        binding.searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (binding.searchInput.text.isNotEmpty()) {
                    // Resetting before the request makes the response take the page-1 path:
                    // progress bar, a new scroll listener, and appending into the now-empty list.
                    page = 1
                    searchHashTagsAdapter.hashTags.clear()
                    searchHashTagsAdapter.notifyDataSetChanged()
                    hashtagVideosViewModel.searchHashtags(
                        searchedText = binding.searchInput.text.toString(), page, size
                    )
                }
                return@OnEditorActionListener true
            }
            false
        })
        // Same flow as the keyboard search action, for taps on the search button.
        binding.tvSearch.setOnClickListener {
            if (binding.searchInput.text.isNotEmpty()) {
                page = 1
                searchHashTagsAdapter.hashTags.clear()
                searchHashTagsAdapter.notifyDataSetChanged()
                hashtagVideosViewModel.searchHashtags(
                    searchedText = binding.searchInput.text.toString(), page, size
                )
            }
        }
        binding.ivBack.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }
    }

    private fun initObservables() {
        hashtagVideosViewModel.searchHashtags.observe(this, this::onSearchHashtagsLiveDataReceived)
        hashtagVideosViewModel.isLoading().observe(this, this::onLoadingLiveDataReceived)
        hashtagVideosViewModel.apiErrorLiveData.observe(this, this::onErrorLiveDataReceived)
    }

    /**
     * The ApiError content is not used; every error shows the same generic message.
     */
    private fun onErrorLiveDataReceived(it: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        // The progress bar is only shown for the first page
        if (page == 1)
            binding.pbLoading.showView(isLoading)
    }

    private fun onSearchHashtagsLiveDataReceived(result: HashTagList) {
        this.isLoading = false
        // Each search's first page attaches the listener that loads its later pages.
        if (page == 1) initRecycleViewScroll(result.totalElements)
        // Results are appended rather than replacing the list, and null data adds nothing, so
        // clearing is left to the search handlers.
        result.data?.toArrayList()?.let { it ->
            searchHashTagsAdapter.appendData(it)
        }
    }

    /**
     * The overrides read the activity's fields each time they are called, so the listener always
     * sees the current page and loading state.
     */
    private fun initRecycleViewScroll(totalElements: Int) {
        binding.rcHashTags.addOnScrollListener(object : PaginationScrollListener(
            (binding.rcHashTags.layoutManager as LinearLayoutManager),
            totalElements,
            size
        ) {
            override val currentPage: Int get() {
                return page
            }

            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return this@SearchHashtagActivity.isLoading
            }

            // The flag is set before requesting, and the pre-increment asks for the next page
            // (page 1 requests 2), so later responses skip the page-1 branch. The query is the
            // input's current text.
            override fun loadMoreItems() {
                this@SearchHashtagActivity.isLoading = true
                hashtagVideosViewModel.searchHashtags(
                    binding.searchInput.text.toString(),
                    ++page,
                    size
                )

            }
        })
    }
}

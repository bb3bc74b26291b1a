/*
 * Shows a three-column grid of videos for one hashtag taken from the launching intent, and lets
 * the user mark that hashtag as a favorite. onCreate wires the observers, list, toolbar and
 * favorite button before it asks HashtagVideosViewModel for page 1. Each page response fills the
 * header, reinstalls the paging scroll listener with the reported total, and appends its videos to
 * the adapter. Favorite replies from the view model set the button icon and post a sticky
 * UpdateHashtagFavEvent carrying videoPosition. The activity is registered on EventBus only
 * between onStart and onStop, and sticky UpdateVideoEvents patch the adapter's items.
 */
package com.live.optube.features.hashtags

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.live.optube.R
import com.live.optube.databinding.ActivityVideoHashTagsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.UpdateHashtagFavEvent
import com.live.optube.eventbus.UpdateVideoEvent
import com.live.optube.extensions.getGeneralDecoration
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.hashtags.models.HashTagDetailsInfo
import com.live.optube.features.hashtags.models.HashTagVideosResponse
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class HashTagVideosActivity : Hilt_HashTagVideosActivity() {

    /**
     * Assigned in initRecycleView during onCreate, so it already exists when onStart registers for
     * events and onPostUpdated uses it.
     */
    private lateinit var generalVideosAdapter: GeneralVideosAdapter
    private val hashtagVideosViewModel: HashtagVideosViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoHashTagsBinding.inflate(layoutInflater)
    }
    /**
     * Read from the "hashtag" extra; when it is absent this stays null and no first page is
     * requested.
     */
    private var hashTag: HashTag? = null
    /**
     * Comes from the "videoPosition" extra (0 when missing) and is only echoed back in
     * UpdateHashtagFavEvent.
     */
    private var videoPosition = 0

    /**
     * Blocks overlapping page requests: loadMoreItems sets it and onHashTagsLiveDataReceived
     * clears it.
     */
    private var isLoading = false
    /**
     * 1-based page index; loadMoreItems increments it before each request.
     */
    private var page = 1
    /**
     * Page size, given to both the view model request and the scroll listener.
     */
    private val size = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initObservables()
        initRecycleView()
        initToolbar()
        initListeners()
        // The observers are attached earlier in onCreate, so the reply to this first request is
        // delivered to them.
        intent?.extras?.let {
            hashTag = it.getParcelable("hashtag")
            videoPosition = it.getInt("videoPosition")
            hashTag?.let { hashtag ->
                hashtagVideosViewModel.getHashTagVideos(hashtag.text.toString(), page, size)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky delivery means an update posted while this activity was stopped, such as while the
     * video viewer was on top, arrives as soon as onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPostUpdated(updateVideoEvent: UpdateVideoEvent) {
        generalVideosAdapter.updateVideoDetails(updateVideoEvent)
        // Clears only this sticky event, so a handled update is not replayed on the next register.
        EventBus.getDefault().removeStickyEvent(updateVideoEvent)
    }

    private fun initListeners() {
        // The flag is flipped locally right after the request. The reply handlers read it to pick
        // the icon. Taps are ignored until a response has supplied hashTagDetailsInfo.
        binding.btnAddToFav.setOnClickListener {
            hashtagVideosViewModel.hashTagDetailsInfo?.let {
                if (it.isAddedToFavorite) {
                    hashtagVideosViewModel.removeHashtagToFavorite(it.text)
                    it.isAddedToFavorite = false
                } else {
                    hashtagVideosViewModel.addHashtagToFavorite(it.text)
                    it.isAddedToFavorite = true
                }
            }
        }
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbarTitle.text = getString(R.string.hashtag_videos)
        binding.includeToolbar.ivBack.setOnClickListener {
            finish()
        }

    }

    private fun initRecycleView() {
        // A tap passes the whole loaded list plus the tapped index, so the viewer opens at that
        // video and can page through the rest.
        generalVideosAdapter = GeneralVideosAdapter(arrayListOf()) { video: VideoDetails, position: Int ->
            val bundle = Bundle()
            bundle.putSerializable("videoType", VideosType.HASH_TAG_VIDEOS)
            bundle.putParcelableArrayList("videoList", generalVideosAdapter.videos.toArrayList())
            bundle.putInt("videoPosition", position)
            bundle.putBoolean("isExternalPlayer", true)
            val intent = Intent(this@HashTagVideosActivity, VideosListViewerActivity::class.java)
            intent.putExtras(bundle)
            this@HashTagVideosActivity.startActivity(intent)
        }
        binding.rcHashtagVideos.adapter = generalVideosAdapter
        // The three-column layout manager must be set here, because initRecycleViewScroll
        // dereferences it with !!.
        binding.rcHashtagVideos.layoutManager = GridLayoutManager(applicationContext, 3)
        binding.rcHashtagVideos.addItemDecoration(binding.rcHashtagVideos.getGeneralDecoration())
    }

    private fun initObservables() {
        hashtagVideosViewModel.hashtagVideos
            .observe(this, ::onHashTagsLiveDataReceived)

        hashtagVideosViewModel.isLoading()
            .observe(this, ::onLoadingLiveDataReceived)

        hashtagVideosViewModel.apiErrorLiveData
            .observe(this, ::onErrorLiveDataReceived)
        hashtagVideosViewModel.addToFavorite.observe(this, ::onAddTpFavoriteDataReceived)

        hashtagVideosViewModel.removeFromFavorite.observe(this, ::onRemoveFromFavoriteDataReceived)
    }

    /**
     * A successful removal forces the flag to false, even if the user has tapped again in the
     * meantime.
     */
    private fun onRemoveFromFavoriteDataReceived(noData: NoData) {
        hashtagVideosViewModel.hashTagDetailsInfo?.let {
            it.isAddedToFavorite = false
            binding.btnAddToFav.setImageResource(R.drawable.ic_bookmark_empty)
            EventBus.getDefault().postSticky(
                UpdateHashtagFavEvent(
                    videoPosition,
                    hashTag?.text.toString(),
                    false
                )
            )
        }
    }

    /**
     * The icon and event follow the current flag rather than the reply. The click listener has
     * already flipped that flag, so they reflect the latest tap.
     */
    private fun onAddTpFavoriteDataReceived(noData: NoData) {
        hashtagVideosViewModel.hashTagDetailsInfo?.let {
            if (it.isAddedToFavorite) {
                binding.btnAddToFav.setImageResource(R.drawable.ic_selected_favorite)
                EventBus.getDefault().postSticky(
                    UpdateHashtagFavEvent(
                        videoPosition,
                        hashTag?.text.toString(),
                        true
                    )
                )
            } else {
                binding.btnAddToFav.setImageResource(R.drawable.ic_bookmark_empty)
                EventBus.getDefault().postSticky(
                    UpdateHashtagFavEvent(
                        videoPosition,
                        hashTag?.text.toString(),
                        false
                    )
                )
            }
        }


    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onLoadingLiveDataReceived(isloading: Boolean) {
        if (isloading) binding.pbLoadingVideos.showView() else binding.pbLoadingVideos.hideView()
    }

    private fun onHashTagsLiveDataReceived(hashTagVideosResponse: HashTagVideosResponse) {
        // Cleared first so that scrolling can request the following page once this one is shown.
        isLoading = false
        // The header is refreshed only when the response carries hashtag info; the videos are
        // appended either way.
        hashTagVideosResponse.hashTagInfo?.let {
            initViews(it)
        }
        // The scroll listener is rebuilt on every page so that it uses the latest totalElements.
        initRecycleViewScroll(hashTagVideosResponse.totalElements)
        generalVideosAdapter.appendToDataSource(hashTagVideosResponse.data.toArrayList())
    }

    private fun initViews(hashTagInfo: HashTagDetailsInfo) {
        binding.constraintHeaderLayout.showView()
        binding.tvHashTagName.text = hashTagInfo.text
        binding.tvVideoCount.text =
            getString(R.string.videos_count, hashTagInfo.totalNumberOfVideos)
        if (hashTagInfo.isAddedToFavorite)
            binding.btnAddToFav.setImageResource(R.drawable.ic_selected_favorite) else
            binding.btnAddToFav.setImageResource(R.drawable.ic_bookmark_empty)

    }

    private fun initRecycleViewScroll(totalCount: Int) {
        // Drops the listener added for the previous page, so only one pagination listener is ever
        // attached.
        binding.rcHashtagVideos.clearOnScrollListeners()
        binding.rcHashtagVideos.addOnScrollListener(object :
            PaginationScrollListener(
                binding.rcHashtagVideos.layoutManager!!,
                totalCount, size
            ) {
            override val currentPage: Int get() {
                return page
            }

            // Always false, so the only checks left here are the isLoading flag and whatever
            // PaginationScrollListener does with totalCount.
            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                isLoading = true
                // The prefix increment requests the next page, so after page 1 this sends page 2,
                // and page stays 2 for currentPage.
                hashtagVideosViewModel.getHashTagVideos(hashTag?.text.toString(), ++page, size)
            }
        })
    }
}

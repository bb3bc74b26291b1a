/*
 * Shows a vertical list of full-height videos that snaps one item at a time, and handles the like,
 * follow, gift, comment, favourite, share and sound actions of the video on screen. The list comes
 * from one of two sources. For sound, hashtag, user, favourite and message types it is passed in
 * the arguments. For other types the view model loads it page by page, and the next page is
 * requested when the scroll reaches the last item. The scroll listener keeps videoPosition as the
 * index on screen, and follow results, view counting and like events use that index. Playback is
 * paused and resumed by lifecycle callbacks, by EventBus events (received between onStart and
 * onStop) and by the state of the parent fragment. Pull-to-refresh clears the list and reloads
 * from page 1.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenriro.sdk.export.data.ExportResult
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentHomeVideosBinding
import com.live.optube.dialogs.sharedialog.BottomSheetShareDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.CancleDownloadEvent
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.eventbus.OnResumeEvent
import com.live.optube.eventbus.UpdateCommentCountEvent
import com.live.optube.eventbus.UpdateHashtagFavEvent
import com.live.optube.eventbus.UpdateVideoEvent
import com.live.optube.eventbus.UpdateVideoFavEvent
import com.live.optube.eventbus.UserBlockEvent
import com.live.optube.eventbus.VideoListScrollEvent
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.extensions.showView
import com.live.optube.extensions.hideView
import com.live.optube.extensions.drawable
import com.live.optube.extensions.color
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.comments.CommentFragment
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet
import com.live.optube.features.hashtags.HashTagVideosActivity
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosAdapter
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest
import com.live.optube.features.main.homevideos.models.request.MarkVideoAsViewed
import com.live.optube.features.main.homevideos.models.response.Song
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.features.videosound.SoundVideosActivity
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.interfaces.homevideos.HomeVideoListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.managers.FilesDownloader
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.utils.Utils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.ceil

/**
 * The fragment observes its own lifecycle once onViewCreated adds it. It listens to the player it
 * holds, answers the low-coins alert as a PopupDialogListener, and receives swipe-to-refresh.
 */
@AndroidEntryPoint
class HomeVideosFragment : Hilt_HomeVideosFragment(R.layout.fragment_home_videos),
    LifecycleObserver, Player.Listener, PopupDialogListener,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Shared by every instance. The scroll listener overwrites it with the owner of the video
         * now on screen.
         */
        var userId = ""

        /**
         * initArgs reads "videoType", "autoStart" and "isLoginUser" from the bundle. For list
         * types, handleShowVideos also reads "videoList" and "videoPosition".
         */
        fun newInstance(bundle: Bundle?) = HomeVideosFragment().apply {
            arguments = bundle
        }
    }

    internal val homeVideoViewModel: HomeVideosViewModel by viewModels()
    internal val binding: FragmentHomeVideosBinding by viewBinding(FragmentHomeVideosBinding::bind)

    private var homeVideosAdapter: HomeVideosAdapter? = null
    private var videosType: VideosType? = null
    /**
     * The 1-based page last requested. It is incremented before a load-more request and
     * decremented again by onErrorReceived if that request fails.
     */
    private var currentPage = 1
    /**
     * Computed from totalElements in each response. While it is 0 (before the first response,
     * after a refresh, or for list types), the check currentPage < totalPages never passes, so no
     * more pages are loaded.
     */
    private var totalPages = 0
    /**
     * True while a next page is in flight. It blocks further load-more requests and keeps the
     * full-screen progress hidden.
     */
    private var isLoadingMore = false
    /**
     * Set by onSaveClicked to the row whose favourite state is being changed.
     */
    private var videoIndexLiked = 0
    private var isLikeRequestRunning = false
    /**
     * Index of the video on screen as computed in onScrolled. It is -1 before the first scroll and
     * after a refresh.
     */
    var videoPosition = -1
    /**
     * Read from the "autoStart" argument and copied into the adapter, which initViewPagweAdapter
     * may then override.
     */
    private var isAutoStart: Boolean = true

    private var isloggedin = false
    /**
     * True from the delayed part of onRefresh until the next page arrives. While it is true, the
     * scroll listener and markVideoAsViewed return early.
     */
    private var reloadData = false
    /**
     * The value LiveData already held when the view was created. Observing redelivers it, and
     * onVideosLiveDataReceived skips it by reference identity.
     */
    private var restoredVideoList: VideosList? = null
    /**
     * The application-wide cache, which initPlayer attaches to cacheDataSourceFactory.
     */
    private val simpleCache: SimpleCache = OptubeApplication.simpleCache
    /**
     * Set by showHeart and cleared when the heart animation ends.
     */
    var isProcessingDoubleClickLike = false

    /**
     * Items per page. It is also the divisor used for totalPages.
     */
    private val pageSize = 10

    /**
     * These player fields are filled either by the adapter's player callback or by initPlayer.
     */
    private var playerView: PlayerView? = null
    var simpleExoPlayer: SimpleExoPlayer? = null
    private var defaultDataSourceFactory: DefaultDataSourceFactory? = null
    private var cacheDataSourceFactory: DataSource.Factory? = null
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory

    /**
     * The item to scroll to once a list passed in the arguments has been shown.
     */
    private var selectedVidePosition: Int = 0

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. The share dialog receives it, and onCreate attaches it again
     * to share dialogs that were restored.
     */
    private val createVideoRequest = registerForActivityResult(
        IntegrationAppExportVideoContract()
    ) { result ->
        when (result) {
            is ExportResult.Success -> {

                // On success the first exported video is read, so a success must carry at least
                // one video. Its source path is handed to PostVideoActivity as "videoPath".
                // Inactive and other results do nothing.
                Intent(requireActivity(), PostVideoActivity::class.java).apply {
                    putExtra(
                        "videoPath", result.videoList[0].sourceUri.path
                    )
                    startActivity(this)
                }

            }
            is ExportResult.Inactive -> {

            }
            else -> {

            }
        }
    }

    /**
     * Callbacks the adapter invokes for each row's buttons. Most actions first check
     * ApplicationManager.isLogin() and call showLogin otherwise. The position argument is the row
     * index supplied by the adapter.
     */
    var homeVideoListener: HomeVideoListener = object : HomeVideoListener {
        // Opens the sound's video list with the song under "song_" and the row index.
        // onSoundNameClick below does exactly the same.
        override fun onSoundClick(position: Int, songDetails: Song) {
            if (ApplicationManager.isLogin()) {
                requireActivity().apply {
                    val intent = Intent(requireContext(), SoundVideosActivity::class.java)
                    intent.putExtra("song_", songDetails)
                    intent.putExtra("videoPosition", position)
                    startActivity(intent)
                }
            } else {
                showLogin()
            }
        }

        override fun onSoundNameClick(position: Int, songDetails: Song) {
            if (ApplicationManager.isLogin()) {
                requireActivity().apply {
                    val intent = Intent(requireContext(), SoundVideosActivity::class.java)
                    intent.putExtra("song_", songDetails)
                    intent.putExtra("videoPosition", position)
                    startActivity(intent)
                }
            } else {
                showLogin()
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is set on the hashtag screen's intent before it starts.
        override fun onHashTagsClick(position: Int, videoHashTag: HashTag) {
            if (ApplicationManager.isLogin()) {
                val bundle = Bundle()
                bundle.putParcelable("hashtag", videoHashTag)
                bundle.putInt("videoPosition", position)
                startActivity(Intent(requireActivity(), HashTagVideosActivity::class.java).apply {
                    putExtras(bundle)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } else {
                showLogin()
            }
        }

        override fun onSendGiftClicked(position: Int, videoDetails: VideoDetails) {
            if (ApplicationManager.isLogin()) {
                // The outcome comes back through the sendGift and sendGiftError observers
                // registered in observerLiveData.
                GiftsBottomSheet.newInstance(GiftSendAction(this@HomeVideosFragment, videoDetails))
                    .show(requireActivity().supportFragmentManager, "gift")
            } else {
                showLogin()
            }
        }

        // Sends unfollow when followedByMe is true and follow otherwise. Without a userId nothing
        // is sent. The result observers update the row at videoPosition, not at the position given
        // here.
        override fun onFollowClicked(position: Int, videoDetails: VideoDetails) {
            if (ApplicationManager.isLogin()) {
                val userId = videoDetails.userInfo?.userId
                if (userId != null) {
                    if (videoDetails.userInfo?.followedByMe == true) {
                        homeVideoViewModel.unFollowUser(FollowUserRequest(userId))
                    } else {
                        homeVideoViewModel.followUser(FollowUserRequest(userId))
                    }
                }
            } else {
                showLogin()
            }
        }

        override fun onAddFriendsClick(position: Int, videoDetails: VideoDetails) {}
        override fun onCommentClick(position: Int, videoDetails: VideoDetails) {
            if (ApplicationManager.isLogin()) {
                val sheet = CommentFragment()

                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putParcelable("video", videoDetails)
                sheet.arguments = bundle
                sheet.show(childFragmentManager, sheet.tag)
            } else {
                showLogin()

            }
        }

        // Moves the parent's pager to page 1 for both known parent types, with no login check. Any
        // other parent leaves the call without effect.
        override fun onUserClicked(position: Int, videoDetails: VideoDetails) {
            if (parentFragment is HomeVideoHostFragment) {
                (parentFragment as HomeVideoHostFragment).scrollToPagerPosition(1)
            }else if (parentFragment is LogedinHomeVideosFragment){
                (parentFragment as LogedinHomeVideosFragment).scrollToPagerPosition(1)
            }
        }

        override fun onLikeVideoClicked(position: Int, videoDetails: VideoDetails) {
            if (ApplicationManager.isLogin()) {
                videoDetails.videoInfo?.id?.let {
                    // The engagement event is logged only while likedByMe is false.
                    if (videoDetails.likesInfo.likedByMe.not()) {
                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video", it, "like"
                            )
                        )
                    }
                    // The action string is taken directly from likedByMe: true sends "LIKE" and
                    // false sends "UNLIKE".
                    homeVideoViewModel.likeDislikeVideo(
                        LikeVideoRequest(
                            it,
                            if (videoDetails.likesInfo.likedByMe) "LIKE" else "UNLIKE"
                        )
                    )
                    // The sticky event carries videoPosition, the index on screen, rather than the
                    // position passed to this callback.
                    EventBus.getDefault()
                        .postSticky(UpdateVideoEvent(videoPosition, videoDetails))
                }
            } else {
                showLogin()
            }
        }

        override fun onVideEndPlay(position: Int, videoDetails: VideoDetails) {
            // Counts a completed play against the video at videoPosition.
            increaseWatchFrequency()
        }

        override fun onShareClicked(position: Int, videoDetails: VideoDetails) {
            // Passing createVideoRequest means an export started from the share sheet returns to
            // this fragment's result handler.
            val dialog = BottomSheetShareDialog.newInstance(
                videoDetails, position,
                requireActivity(), createVideoRequest
            )
            dialog.showBottomSheet(requireActivity().supportFragmentManager)
        }

        override fun onUnlikeVideoClicked(position: Int, videoDetails: VideoDetails) {
        }

        override fun onSingleTapConfirmed(e: MotionEvent) {

        }

        override fun onDoubleTap(e: MotionEvent) {

        }

        override fun onStopPlayingVideo(
            position: Int,
            videoDetails: VideoDetails,
            videoDuration: Long?,
            currentWatchedDuration: Long?
        ) {
            // The view count of the video at the given row is sent as watchedCount. If either
            // duration is null, nothing is sent. Example: 4500 ms watched of 9000 ms gives (4.5 /
            // 9.0) * 100 = 50 percent.
            homeVideosAdapter?.videos?.get(position)?.localViewsCount?.run {
                if (videoDuration != null && currentWatchedDuration != null) {
                    markVideoAsViewed(
                        ((currentWatchedDuration / 1000.0f) / (videoDuration / 1000.0f) * 100).toInt(),
                        this, position
                    )
                }
            }
        }

        // initPlayer calls this after building a player, so the gesture handling is attached to
        // the new view.
        override fun onSimpleExoPlayerInit(exoPlayer: SimpleExoPlayer, exoPlayerView: PlayerView) {
            simpleExoPlayer = exoPlayer
            playerView = exoPlayerView
            initPlayerViewTouch()
        }

        override fun onSaveClicked(position: Int, saved: Boolean, videoId: String) {
            // Without a connection the tap is ignored.
            if (InternetConnectionManager.hasInternetConnection()) {

                if (ApplicationManager.isLogin()) {
                    videoIndexLiked = position
                    // The local flag and the row are updated straight away through
                    // updateVideoFavStatus, without waiting for the view model's answer, whose
                    // observers do nothing.
                    if (saved) {
                        homeVideoViewModel.removeVideoFromFavorite(videoId)

                        updateVideoFavStatus(UpdateVideoFavEvent(videoIndexLiked, false))
                    } else {
                        homeVideoViewModel.addVideoToFavorite(videoId)
                        updateVideoFavStatus(UpdateVideoFavEvent(videoIndexLiked, true))
                    }
                } else {
                    showLogin()
                }
            }
        }
    }

    /**
     * Returns "0" when no video has been scrolled to yet, or when the video on screen has no user
     * info.
     */
    fun getUserId(): String {

        if (videoPosition==-1){
            return "0"
        }

        return homeVideosAdapter?.videos?.get(videoPosition)?.userInfo?.userId ?: "0"
    }

    val MIN_BUFFER_DURATION = 2000

    //Max Video you want to buffer during PlayBack
    val MAX_BUFFER_DURATION = 5000

    //Min Video you want to buffer before start Playing it
    val MIN_PLAYBACK_START_BUFFER = 1500

    //Min video You want to buffer when user resumes video
    val MIN_PLAYBACK_RESUME_BUFFER = 2000



    /**
     * Turns adapter autostart off before pausing. ON_RESUME turns it back on and then tries
     * resumeVideo.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onFragmentPause() {
        homeVideosAdapter?.isAutoStart = false
        pauseVideo()

    }

    /**
     * Stops and releases whichever player simpleExoPlayer holds when the fragment is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onFragmentDestroy() {
        stopVideo()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onFragmentResume() {
        homeVideosAdapter?.isAutoStart = true
        resumeVideo()


    }

    fun pauseVideo() {
        // The pause itself is delegated to the list's changePlayingState extension.
        binding.rcVideos.changePlayingState(false)
    }
    fun enableAutoStart() {
        homeVideosAdapter?.isAutoStart = true

    }
    fun disableAutoStart() {
        homeVideosAdapter?.isAutoStart = false
    }


    /**
     * Returns early when there is no view, because binding is unusable then. Playback restarts in
     * three cases: there is no parent; the parent is a HomeVideoHostFragment, MainActivity is not
     * paused and activePosition is 0; or the parent is a LogedinHomeVideosFragment showing this
     * fragment's videosType, getActiveFragmentPosition() is 0 and activePosition is 0. Any other
     * parent type gets nothing.
     */
    fun resumeVideo() {

        if (view == null) return
        if (this@HomeVideosFragment.parentFragment != null) {
            when (this@HomeVideosFragment.parentFragment) {
                is HomeVideoHostFragment -> {
                    val parent =
                        this@HomeVideosFragment.parentFragment as HomeVideoHostFragment

                    if (parent.requireActivity() is MainActivity && (parent.requireActivity() as MainActivity).isPaused) {
                        return
                    }

                    if (HomeVideoHostFragment.activePosition == 0) {
                        binding.rcVideos.changePlayingState(true)
                        simpleExoPlayer?.playWhenReady = true
                    }
                }
                is LogedinHomeVideosFragment -> {
                    val parent =
                        this@HomeVideosFragment.parentFragment as LogedinHomeVideosFragment

                    if (parent.requireActivity() is MainActivity && (parent.requireActivity() as MainActivity).isPaused) {

                        return
                    }
                    if (parent.videosType == videosType) {
                        if (getActiveFragmentPosition() == 0) {
                            if (HomeVideoHostFragment.activePosition == 0) {
                                binding.rcVideos.changePlayingState(true)
                                simpleExoPlayer?.playWhenReady = true
                            }
                        }
                    }
                }
            }
        } else {
            binding.rcVideos.changePlayingState(true)
            simpleExoPlayer?.playWhenReady = true
        }
    }

    /**
     * After release, simpleExoPlayer still holds the released instance until initPlayer or the
     * adapter callback replaces it.
     */
    fun stopVideo() {

        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
    }

    /**
     * The cast throws if there is no parent or the parent is of another type.
     */
    fun getParent(): HomeVideoHostFragment {
        return this.parentFragment as HomeVideoHostFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A share sheet that the system restored lost the activity and launcher that newInstance
        // gave it, so it gets this screen's.
        requireActivity().supportFragmentManager.fragments.filterIsInstance<BottomSheetShareDialog>().forEach {
            it.callActivity = requireActivity()
            it.createVideoRequest = createVideoRequest
        }
    }

    /**
     * Both subscribers run on the main thread and are delivered only while the fragment is
     * registered, from onStart to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPauseEvent(pauseEvent: OnPauseEvent) {
        pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoResumeEvent(pauseEvent: OnResumeEvent) {
        resumeVideo()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the fragment's lifecycle rather than the view's. Adding the same observer
        // again when the view is recreated has no further effect, because the lifecycle registry
        // keeps one entry per observer.
        lifecycle.addObserver(this)
        // The setup also runs when state is restored. The adapter has to be created before
        // handleShowVideos, because appendToDataSource is called through a nullable reference and
        // a null adapter would drop the list silently. A page the view model still holds from
        // before a configuration change is not appended again, as the list reloads from page 1.
        restoredVideoList = homeVideoViewModel.videoList.value
        // initArgs must run before the adapter is built, because the adapter copies isAutoStart
        // and isloggedin and handleShowVideos depends on videosType.
        initArgs()
        observerLiveData()
        initViewPagweAdapter()
        handleShowVideos()
        initViewPagerListener()
        initViews()
    }

    /**
     * List types take "videoList" from the arguments, and a missing list throws at the non-null
     * assertion. These lists are never paginated. The back button finishes the activity, and
     * refresh is disabled. Other types request currentPage from the endpoint getApiURL picks. When
     * videosType is null, nothing is requested.
     */
    private fun handleShowVideos() {
        if (videosType?.type == VideosType.SOUNDS.type ||
            videosType?.type == VideosType.HASH_TAG_VIDEOS.type ||
            videosType?.type == VideosType.USER_VIDEOS.type ||
            videosType?.type == VideosType.FAVORITE_VIDEOS.type ||
            videosType?.type == VideosType.VIDEO_MESSAGE.type ) {

            val bundle = arguments
            if (bundle != null) {
                val videoList =
                    bundle.getParcelableArrayList<VideoDetails>("videoList")
                selectedVidePosition = bundle.getInt("videoPosition")

                startPreLoadingService(videoList!!)

                homeVideosAdapter?.appendToDataSource(
                    videoList
                )


                // Posting waits for the list to lay out the appended items before jumping to the
                // selected one.
                binding.rcVideos.post {
                    binding.rcVideos.layoutManager?.scrollToPosition(selectedVidePosition)
                }

                binding.loadingVideosProgress.hideView()
            }

            binding.ivBackx.show()
            binding.ivBackx.setOnClickListener {
                requireActivity().finish()
            }
            binding.swipeRefreshLayout.isEnabled = false
            // Cleared here because no network response follows for list types, and onScrolled
            // would otherwise stay disabled after a refresh.
            reloadData = false
        } else {
            binding.swipeRefreshLayout.isEnabled = true
            videosType?.let {
                getApiURL(it).let { url ->
                    homeVideoViewModel.getVideoList(
                        url, currentPage, pageSize,
                        it
                    )
                }
            }
        }
    }

    /**
     * FOR_YOU and FOLLOWING each have their own endpoint. Every other type falls back to the
     * trending endpoint.
     */
    private fun getApiURL(videosType: VideosType): String {
        return when (videosType) {
            VideosType.FOR_YOU ->
                "media/v1/video/retrieveInterestedVideos"
            VideosType.FOLLOWING ->
                "media/v1/video/retrieveFollowingsVideos"
            else ->
                "media/v1/video/retrieveTrendingVideos"
        }
    }

    private fun initArgs() {
        // Missing boolean keys read as false. A missing "videoType" leaves videosType null.
        arguments?.let {
            videosType =
                it.getSerializable("videoType") as VideosType?

            isAutoStart = it.getBoolean("autoStart")
            isloggedin = it.getBoolean("isLoginUser")
        }
    }

    private fun initViewPagweAdapter() {


        // The adapter starts with an empty list. Each time it creates a player, the lambda stores
        // it, attaches this fragment as a listener, starts playback and installs the tap and
        // double-tap handling.
        homeVideosAdapter = HomeVideosAdapter(
            ArrayList(), homeVideoListener, this,
            { exoPlayer, exoPlayerView ->
                simpleExoPlayer = exoPlayer
                playerView = exoPlayerView
                simpleExoPlayer?.addListener(this)
                simpleExoPlayer?.playWhenReady = true
                initPlayerViewTouch()
            }
        )

        homeVideosAdapter!!.isAutoStart = isAutoStart
        homeVideosAdapter?.isloggedin = isloggedin

        val manager =
            PreloadLinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rcVideos.layoutManager = manager
        binding.rcVideos.adapter = homeVideosAdapter
        // Inside a MainActivity that is not the task root, autostart is forced off whatever the
        // argument said.
        if (activity is MainActivity) {
            if ((activity as MainActivity).isTaskRoot.not()) {
                homeVideosAdapter?.isAutoStart = false
            }
        }

    }

    private fun initViews() {
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Bound to viewLifecycleOwner, so the observers go away with the view and are added again when
     * it is recreated. Re-adding them redelivers each current value, which is why
     * onVideosLiveDataReceived compares against restoredVideoList.
     */
    private fun observerLiveData() {
        homeVideoViewModel.apply {
            apiErrorLiveData.observe(
                viewLifecycleOwner,
                ::onErrorReceived
            )
            isLoading().observe(viewLifecycleOwner, ::onLoadingStateChanged)
            videoList.observe(
                viewLifecycleOwner,
                ::onVideosLiveDataReceived
            )
            videolikeStatus.observe(
                viewLifecycleOwner,
                ::onLikeDislikeLiveDataReceived
            )
            followUser.observe(viewLifecycleOwner, ::onFollowLiveDataReceived)
            unFollowUser.observe(viewLifecycleOwner, ::onUnFollowLiveDataReceived)
            sendGiftError.observe(viewLifecycleOwner, ::onSendGiftErrorLiveDataReceived)
            sendGift.observe(viewLifecycleOwner, ::onSendGiftLiveDataReceived)
            addVideoToFavorite.observe(
                viewLifecycleOwner,
                ::onVideoAddedToFavoriteLiveDataReceived
            )
            removeVideoFromFavorite.observe(
                viewLifecycleOwner,
                ::onVideoRemovedFromFavoriteLiveData
            )
        }
    }

    private fun onSendGiftLiveDataReceived(noData: NoData) {
        toast(getString(R.string.gift_send_successfully))
    }

    /**
     * Any gift error shows the insufficient-coins alert with this fragment as listener. Confirming
     * opens WalletActivity through onDialogConfirmButtonClicked.
     */
    private fun onSendGiftErrorLiveDataReceived(apiError: ApiError?) {
        (activity as BaseActivity).showAlertDialog(
            R.drawable.ic_profile_top_gifts,
            "wallet", "wallet",
            getString(R.string.insuffecient_coins),
            getString(R.string.insuffecient_coin_message),
            getString(R.string.charge),
            getString(R.string.cancel), this
        )
    }

    private fun onUnFollowLiveDataReceived(responseBody: NoData) {
        // Both follow results update the row at videoPosition, the video on screen when the result
        // arrives.
        homeVideosAdapter?.updateFollowStatus(false, videoPosition)
    }

    private fun onFollowLiveDataReceived(responseBody: NoData) {
        homeVideosAdapter?.updateFollowStatus(true, videoPosition)
    }

    /**
     * Undoes the page increment of a failed load-more. Example: a request for page 3 fails,
     * currentPage drops back to 2, and the next scroll to the end asks for page 3 again.
     */
    private fun onErrorReceived(apiError: ApiError?) {
        isLikeRequestRunning = false
        if (isLoadingMore) {
            isLoadingMore = false
            currentPage--
        }

    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        // The full-screen progress follows loading only for first-page and refresh loads, not for
        // next-page loads.
        if (!isLoadingMore) {
            binding.loadingVideosProgress.showView(isLoading)
        }
    }

    private fun onVideosLiveDataReceived(videResponse: VideosList) {
        if (videResponse === restoredVideoList) return
        reloadData = false
        // Example: totalElements 25 with pageSize 10 gives ceil(2.5) = 3 pages.
        totalPages = ceil((videResponse.totalElements / pageSize.toDouble())).toInt()
        isLoadingMore = false
        // Every page is appended to the list, whether it is the first after a refresh or a later
        // one, and playback is then attempted.
        videResponse.details?.let {
            homeVideosAdapter?.appendToDataSource(it.toArrayList())
            startPreLoadingService(it)
            resumeVideo()
        }
    }

    private fun startPreLoadingService(toArrayList: List<VideoDetails>) {
    }


    /**
     * Any like result only clears the running flag. The list's like state is left as the adapter
     * set it.
     */
    private fun onLikeDislikeLiveDataReceived(requestedStatus: String) {
        isLikeRequestRunning = false
    }

    fun initViewPagerListener() {

        // The snap helper settles the list on exactly one item after each fling, which the page
        // arithmetic in onScrolled relies on.
        PagerSnapHelper().attachToRecyclerView(binding.rcVideos)

        binding.rcVideos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While a refresh is pending, the list has been cleared, so nothing below runs.
                if (reloadData) return
                val layoutManager = binding.rcVideos.layoutManager
                val verticalLayoutManager = layoutManager as LinearLayoutManager

                // Each item is as tall as the list, so the offset divided by the height is the
                // index. Example: height 2000 and offset 4100 give index 2.
                val position = if (recyclerView.height != 0)
                    recyclerView.computeVerticalScrollOffset() / recyclerView.height else 0

                val isNewPosition = position != videoPosition
                videoPosition = position

                // If the video has no user info, toString on the null value stores the text
                // "null".
                userId = homeVideosAdapter?.videos?.get(position)?.userInfo?.userId.toString()
                OtherUserFragment.userId = userId
                OtherUserFragment.position = position

                // Posted on every scroll callback, not only when the index changes.
                EventBus.getDefault()
                    .post(VideoListScrollEvent(homeVideosAdapter?.videos?.get(position)))

                // A watch event is logged once per change of index.
                if (isNewPosition) {
                    AppEventsManager.logEvent(
                        ContentEngagementEvent(
                            "video",
                            homeVideosAdapter?.videos?.get(position)?.videoInfo?.id ?: "",
                            "watch"
                        )
                    )
                }

                val visibleItemCount = verticalLayoutManager.childCount
                val totalItemCount = verticalLayoutManager.itemCount
                val firstVisibleItemPosition =
                    verticalLayoutManager.findFirstVisibleItemPosition()
                // More is requested when the last item is visible, the list holds at least 4 items
                // and pages remain. Example: 10 items, first visible 9, one child gives 1 + 9 >=
                // 10, so page 2 is requested.
                if (!isLoadingMore) {
                    if ((visibleItemCount + firstVisibleItemPosition)
                        >= totalItemCount && firstVisibleItemPosition >= 0
                        && totalItemCount >= 4 && currentPage < totalPages
                    ) {
                        videosType?.let {
                            isLoadingMore = true
                            homeVideoViewModel.getVideoList(
                                getApiURL(it),
                                ++currentPage,
                                pageSize,
                                it
                            )
                        }
                    }
                }
            }
        })

    }

    private fun initPlayerViewTouch() {
        // Replaces any earlier touch listener on this view. Returning true consumes every event,
        // so the PlayerView's own touch handling does not run.
        playerView?.setOnTouchListener(object : View.OnTouchListener {
            // Single tap pauses or resumes, double tap likes or unlikes through the heart button.
            private val gestureDetector = GestureDetector(activity, PlayerGestureListener(this@HomeVideosFragment))

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.let { gestureDetector.onTouchEvent(it) }
                return true
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancleDownload(cancleDownload: CancleDownloadEvent) {
        FilesDownloader.cancelDownload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVideoUserBlock(userBlockEvent: UserBlockEvent) {
        // Only the block flag on the data changes here.
        homeVideosAdapter?.videos?.get(userBlockEvent.position)?.userInfo?.run {
            isBlocked = userBlockEvent.isBlocked
        }
    }

    /**
     * A null isFavoriteVideo leaves the flag as it is but still refreshes the row. Passing Unit as
     * a payload means the adapter's bind receives a non-empty payload list.
     */
    fun updateVideoFavStatus(videoFavEvent: UpdateVideoFavEvent) {
        videoFavEvent.isFavoriteVideo?.let {
            homeVideosAdapter?.videos?.get(videoFavEvent.position)?.videoInfo?.run {
                isAddedToFavorite = it
            }
        }
        homeVideosAdapter?.notifyItemChanged(videoFavEvent.position, Unit)
        // Only this sticky event is removed; sticky events waiting for other subscribers stay.
        EventBus.getDefault().removeStickyEvent(videoFavEvent)
    }

    /**
     * Acts on the video on screen, the same index the follow observers use.
     */
    fun updateUserFollowStatus(isFollow:Boolean) {
        homeVideosAdapter?.videos?.get(videoPosition)?.userInfo?.run {
            followedByMe = isFollow
        }
        homeVideosAdapter?.notifyItemChanged(videoPosition, Unit)
    }
    /**
     * Stores the new total on the row named by the event, refreshes it, then removes that sticky
     * event.
     */
    fun updateVideoCommentCount(commentCountEvent: UpdateCommentCountEvent) {

        homeVideosAdapter?.videos?.get(commentCountEvent.videoPosition)?.run {
            totalComments = commentCountEvent.totalComments
        }
        homeVideosAdapter?.notifyItemChanged(commentCountEvent.videoPosition, Unit)
        EventBus.getDefault().removeStickyEvent(commentCountEvent)
    }

    fun updateHashtagFavStatus(hashFavEvent: UpdateHashtagFavEvent) {
        // Only the first hashtag whose text matches is updated. If the adapter, video or hashtags
        // are absent, or nothing matches, the list is unchanged.
        homeVideosAdapter?.videos?.get(hashFavEvent.position)?.hashtags?.filter { hashtag ->
            hashtag.text == hashFavEvent.hashtagName
        }.run {
            if (!isNullOrEmpty())
                this[0].isAddedToFavorite = hashFavEvent.isAddedToFav
        }

        homeVideosAdapter?.notifyItemChanged(hashFavEvent.position, Unit)
        EventBus.getDefault().removeStickyEvent(hashFavEvent)
    }

    private fun onVideoAddedToFavoriteLiveDataReceived(noData: NoData) {
    }

    private fun onVideoRemovedFromFavoriteLiveData(noData: NoData) {
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so none of the subscribers here run while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Throws if the row at that position is not currently laid out. Otherwise it returns the row's
     * view with the id playerview.
     */
    fun getAdapterViewHolder(position: Int): PlayerView {
        val view = (binding.rcVideos.layoutManager as LinearLayoutManager)
            .findViewByPosition(position)!!

        return view.findViewById(R.id.playerview)
    }

    /**
     * Any earlier player is paused and released before a new one is built for this row. The video
     * plays as HLS with repeat-one, starting at 0.
     */
    fun initPlayer(
        playerview: PlayerView,
        videoDetails: VideoDetails
    ) {
        simpleExoPlayer?.playWhenReady = false
        simpleExoPlayer?.release()

        httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        defaultDataSourceFactory = DefaultDataSourceFactory(
            playerview.context,
            httpDataSourceFactory
        )

        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)



        simpleExoPlayer = SimpleExoPlayer.Builder(playerview.context).build()


        simpleExoPlayer?.addListener(this)


        // videoInfo.url must be present, since the URI is parsed from it.
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(videoDetails.videoInfo?.url))

        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            requireContext(),
            "exoplayer-codelab"
        )
        // The HLS source reads through the dataSourceFactory created just above.
        val hlsMediaSource =
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)


        playerview.player = simpleExoPlayer


        simpleExoPlayer?.seekTo(0, 0)
        simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        // Passing true resets the position, so playback always starts from the beginning of the
        // new source.
        simpleExoPlayer?.setMediaSource(hlsMediaSource, true)
        simpleExoPlayer?.prepare()

        // Hands the new player and view to onSimpleExoPlayerInit, which stores them and installs
        // the gesture handling.
        homeVideoListener.onSimpleExoPlayerInit(simpleExoPlayer!!, playerview)

        simpleExoPlayer?.playWhenReady = true
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // At the end of a video a view is counted, then playback rewinds to the start and
        // continues.
        if (playbackState == Player.STATE_ENDED) {
            increaseWatchFrequency()
            simpleExoPlayer?.seekTo(0)
            simpleExoPlayer?.playWhenReady = true
        }
    }

    /**
     * Adds one to the local view count of the video at videoPosition. Example: 2 becomes 3.
     * onStopPlayingVideo later reports that count.
     */
    fun increaseWatchFrequency() {

        homeVideosAdapter?.let {
            it.videos[videoPosition].localViewsCount = it.videos[videoPosition].localViewsCount + 1
        }
    }

    fun markVideoAsViewed(
        watchedPercentage: Int, watchedCount: Int, position: Int
    ) {
        // Nothing is reported while a refresh is pending.
        if (reloadData) {
            return
        }

        homeVideosAdapter?.let {
            // The video that stopped playing, not the one scrolled to. getOrNull covers a position
            // of -1 or one beyond the list.
            val videoDetails = it.videos.getOrNull(position)
            // Each video in the current list is reported at most once, because isViewed is set
            // after the first report. A refresh loads new items, so they can be reported again.
            if (videoDetails != null && !videoDetails.isViewed) {
                videoDetails.videoInfo?.id?.let { videoId ->
                    homeVideoViewModel.markVideAsViewed(
                        videoId,
                        MarkVideoAsViewed(
                            Utils.getDeviceID(
                                requireContext()
                            ), watchedPercentage, watchedCount
                        )
                    )
                }
                it.videos[position].isViewed = true
            }
        }

    }

    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
    }

    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {}

    /**
     * The confirm button of the insufficient-coins alert opens the wallet in a new task.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        startActivity(Intent(requireActivity(), WalletActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })

    }

    override fun onRefresh() {

        // Pausing first stops the old video while the list is about to be cleared.
        if(simpleExoPlayer?.isPlaying==true){
            pauseVideo()
        }
        // The 200 ms delay runs on the main thread's looper. isAdded guards against the fragment
        // having been removed meanwhile. Order matters here: reloadData blocks the scroll listener
        // before clearList empties the list that the listener indexes.
        Handler().postDelayed({
            if (isAdded) {
                binding.swipeRefreshLayout.isRefreshing = false
                reloadData = true
                resetPagination()
                homeVideosAdapter?.clearList()
                handleShowVideos()
            }

        },200)


    }

    /**
     * Brings pagination back to its initial state, so the next request asks for page 1 and
     * load-more waits for a new totalPages.
     */
    private fun resetPagination() {
        currentPage = 1
        totalPages = 0
        videoPosition = -1
    }

    /**
     * Draws a purple heart at the tap and fades it out. Example: a tap at (300, 500) sets margins
     * (200, 400) on a 220 by 220 view. The rotation is one of seven angles.
     */
    fun showHeart(e: MotionEvent) {
        isProcessingDoubleClickLike = true

        val xPosition = e.x.toInt() - 100
        val yPosition = e.y.toInt() - 100
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val iv = ImageView(context)
        params.setMargins(xPosition, yPosition, 0, 0)
        params.width = 200 + 20
        params.height = 200 + 20

        iv.scaleType = ImageView.ScaleType.FIT_XY
        iv.layoutParams = params
        iv.id = R.id.ivFollow

        val rotation = listOf<Int>(30, 0, 10, -20, -30, 20, -10)[generateRandomPositiveNigative(6, 0)]
        iv.rotation = rotation.toFloat()

        iv.setImageDrawable(drawable(R.drawable.heart_on))
        iv.setColorFilter(color(com.live.optube.R.color.purple))

        binding.frameHeartContainer.addView(iv)
        val anim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Removing the view and clearing the flag together let the next double tap show a new
            // heart.
            override fun onAnimationEnd(animation: Animation) {
                binding.frameHeartContainer.removeView(iv)
                isProcessingDoubleClickLike = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        iv.startAnimation(anim)
    }

    /**
     * The result lies in -min to max inclusive, because Math.random() is below 1. With (6, 0),
     * 0.99 * 7 = 6.93 truncates to 6, so the index never passes the last of the seven angles.
     */
    private fun generateRandomPositiveNigative(max: Int, min: Int): Int {
        val negativeMin = -min
        return negativeMin + (Math.random() * (max - negativeMin + 1)).toInt()
    }
}

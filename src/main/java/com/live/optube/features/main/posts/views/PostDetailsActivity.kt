/*
 * Shows one post with its media, like line and a paged comment list, and lets the viewer like,
 * share, gift, report, edit, delete and comment on it. The post arrives either as a parcel in the
 * launching intent or is fetched by id. onCreate reads the extras, builds the views, registers the
 * PostsViewModel observers and then requests details and comments. Each LiveData callback updates
 * the views and mutates the shared Post object. Likes, added or removed comments and each received
 * comment page are broadcast as sticky UPDATE PostEvents tagged with the caller's list position,
 * and deleting the post broadcasts a DELETE event. Video posts play in an ExoPlayer that follows
 * onResume, onPause and onDestroy.
 */
package com.live.optube.features.main.posts.views

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ablanco.zoomy.Zoomy
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityPostDetailsBinding
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.PostEvent
import com.live.optube.eventbus.PostEventType
import com.live.optube.extensions.drawable
import com.live.optube.extensions.getCommentTime
import com.live.optube.extensions.getScreenWidth
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toUtcString
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.comments.CommentInputFragment
import com.live.optube.features.comments.CommentInputListener
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.Comment
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.CommentReplay
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.gitfs.topgifters.dialogs.GiftViewerBottomSheet
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.main.homevideos.models.response.VideoUserInfo
import com.live.optube.features.main.posts.adapters.PostCommentsAdapter
import com.live.optube.features.main.posts.dialogs.PostLikersBottomSheet
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.main.posts.views.videoplayer.FullVideoPlayerActivity
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.share.MessageShareBottomSheet
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Implements CommentListener so the comments adapter can call back into this screen, and
 * PopupDialogListener so the insufficient-coins alert can report its buttons here.
 */
@AndroidEntryPoint
class PostDetailsActivity : Hilt_PostDetailsActivity(), CommentListener, PopupDialogListener {
    /**
     * Created without synchronization on first access, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy(
        LazyThreadSafetyMode.NONE
    ) { ActivityPostDetailsBinding.inflate(layoutInflater) }

    /**
     * Current post, set from the intent parcel and later replaced by the details response. Its
     * counters are changed in place and the same instance is passed in PostEvents, so listeners
     * see those changes.
     */
    var post: Post? = null
    /**
     * Id from the intent. It drives the details request when no parcel is given, and it is the
     * fallback id for gifts and comments.
     */
    private var postId: String?=null

    lateinit var commentsAdapter: PostCommentsAdapter

    private val postsViewModel by viewModels<PostsViewModel>()

    /**
     * Text of the last comment sent. The locally built Comment takes its content from here and
     * only the commentId from the add response.
     */
    private var commentText: String = ""

    /**
     * Page size for comment requests and the divisor when totalPages is computed.
     */
    private val pageSize = 20

    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var defaultDataSourceFactory: DefaultDataSourceFactory
    private lateinit var cacheDataSourceFactory: DataSource.Factory
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Cache shared from the application object; every video read goes through it.
     */
    private val simpleCache: SimpleCache = OptubeApplication.simpleCache

    /**
     * Position of this post in the caller's list, echoed in every PostEvent. initArgs overwrites
     * it, and Bundle.getInt gives 0 when the extra is missing.
     */
    private var postPosition = -1
    /**
     * Row of the comment chosen for deletion. It is set on a long press of an own comment and read
     * when the delete response arrives.
     */
    private var commentPosition = -1

    /**
     * Next comment page to request, starting at 1. It grows by one on each page received and does
     * not change on errors.
     */
    private var currentPage = 1
    private var totalPages = 1

    /**
     * Starts true so the scroll listener cannot request a page before the first page or an error
     * has arrived.
     */
    private var isLoading = true

    var loginDismissCallback : () -> Unit = {}

    /**
     * Order matters here: initArgs fills post and postId before the requests below pick an id, and
     * initRecycleView creates the lateinit commentsAdapter before any observer can deliver a page
     * to it.
     */
    @SuppressLint("StringFormatInvalid")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initArgs()
        initToolBar()
        initRecycleView()
        initCommentsObserver()
        initViewsListeners()

        // With a parceled post only comments are fetched, because initArgs has already filled the
        // views from the parcel.
        post?.let {
            postsViewModel.getPostComments(it.postId, currentPage, pageSize)
        }
        // With an id, details are fetched as well, and onPostDetailsLiveDataRecived fills the
        // views when they arrive.
        postId?.let {
            postsViewModel.getPostDetails(postId = it)
            postsViewModel.getPostComments(it, currentPage, pageSize)
        }

    }

    private fun initToolBar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.post_details)

        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initViewsListeners() {
        // Owners open the gift viewer for their post. Anyone else gets the gift picker, and the
        // chosen giftId is sent to this post. The id falls back to the intent postId while no post
        // is loaded.
        binding.ivGift.setOnClickListener {
            val userId = post?.userDetails?.userId
            if (userId == ApplicationManager.userDetails?.userId) {
                val postId =  post?.postId?:this@PostDetailsActivity.postId.toString()
                GiftViewerBottomSheet
                    .newInstance(postId = postId)
                    .show(supportFragmentManager, "giftViewer")
            } else {
                // A failed send reaches onSendGiftErrorLiveDataReceived and a successful one
                // reaches onSendPostLiveDataReceived.
                GiftsBottomSheet.newInstance(callback = {
                    postsViewModel.sendGiftToPost(
                        SendGiftToPostRequest(
                            it.giftId,
                            1,
                            post?.postId?:this@PostDetailsActivity.postId.toString()
                        )
                    )
                }).show(supportFragmentManager, "gift")
            }
        }
        // The bar and its field both open the bottom-sheet editor instead of accepting typing
        // inline. Position 0 and a null comment mean a top-level comment.
        binding.commentInputLayout.setOnClickListener {
            showInputCommentFragmnet(0, null)
        }
        binding.etAddComment.setOnClickListener {
            showInputCommentFragmnet(0, null)
        }

        // Passes the media URL to the full-screen player under the videoPath key.
        binding.ivFullVideo.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("videoPath", post?.mediaDetails?.mediaUrl)
            val intent = Intent(this, FullVideoPlayerActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // Owners get the edit and delete sheet; everyone else gets the report sheet.
        binding.ivMoreOption.setOnClickListener { optionsButton ->
            if (post?.userDetails?.userId == ApplicationManager.userDetails?.userId) {
                showPostOptions(optionsButton)
            } else {
                showPostReportBottomSheet()
            }

        }
    }

    /**
     * Reuses the other-profile sheet layout. The report row and the divider are hidden and the
     * block row is relabeled Report, so only that action and Cancel remain.
     */
    private fun showPostReportBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        val view =
            layoutInflater.inflate(
                R.layout.bottom_sheet_dialog_other_profile,
                null
            )
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        hideView(view.findViewById<View>(R.id.tvReport))
        hideView(view.findViewById<View>(R.id.divider))

        view.findViewById<TextView>(R.id.tvBlock).text = this.getText(R.string.report)
        view.findViewById<TextView>(R.id.tvBlock).setOnClickListener {

            // Nothing opens while the post is not loaded, but the sheet is still dismissed below.
            post?.postId?.let { postId ->
                ReportBottomSheet.newInstance(
                    postId,
                    ReportBottomSheet.ReportType.POST,
                    getString(R.string.report_post)
                ) {
                }.show(supportFragmentManager, "report_dialog")
            }

            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    /**
     * Every gift error is shown as the insufficient-coins alert, whatever the ApiError holds. This
     * activity is passed as the listener, so the alert's button presses come back to the
     * PopupDialogListener methods below.
     */
    @SuppressLint("StringFormatInvalid")
    private fun onSendGiftErrorLiveDataReceived(apiError: ApiError) {
        showAlertDialog(
            0,
            "wallet",
            "dwallet",
            getString(R.string.insuffecient_coins),
            getString(R.string.insuffecient_coin_message),
            getString(R.string.charge),
            getString(R.string.cancel),
            this
        )
    }

    /**
     * Uses the same layout as the report sheet, with the report row relabeled Edit and the block
     * row relabeled Delete.
     */
    private fun showPostOptions(view: View) {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        val view =
            layoutInflater.inflate(
                R.layout.bottom_sheet_dialog_other_profile,
                null
            )
        view.findViewById<TextView>(R.id.tvReport).text = getText(R.string.edit)
        view.findViewById<TextView>(R.id.tvBlock).text = getText(R.string.delete)

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // Edit opens AddPostActivity in edit mode with the post and its list position.
        view.findViewById<TextView>(R.id.tvReport).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isEdit", true)
            bundle.putParcelable("post", post)
            bundle.putInt("position", postPosition)
            val intent = Intent(
                this,
                AddPostActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
            bottomSheetDialog.dismiss()
        }

        // The delete request is always sent. The DELETE event and finish() happen only with a
        // connection, so offline the screen stays open after the sheet closes. The deletePost
        // response handler has an empty body.
        view.findViewById<TextView>(R.id.tvBlock).setOnClickListener {
            postsViewModel.deletePost(postId = post?.postId.toString())
            if (InternetConnectionManager.hasInternetConnection()) {
                EventBus.getDefault()
                    .postSticky(
                        PostEvent(
                            postPosition,
                            PostEventType.DELETE,
                            post
                        )
                    )
                finish()
            }
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    /**
     * Opens the comment editor seeded with the current draft. onCommentChanged mirrors the
     * editor's text back into etAddComment, so the draft survives closing the sheet. A non-null
     * comment would add the reply arguments, but every call here passes null.
     */
    private fun showInputCommentFragmnet(position: Int, comment: Comment?) {
        val fragment = CommentInputFragment()
        val args = Bundle()
        args.putString("enteredComment", binding.etAddComment.text.toString())
        args.putInt("position", position)

        comment?.let {
            args.putString("username", it.userInfo.userName)
            args.putString("comment", it.content)
            args.putBoolean("isReplay", true)
        }

        fragment.arguments = args
        fragment.commentListner = object : CommentInputListener {
            override fun onCommentChanged(enteredComment: String) {
                binding.etAddComment.setText(enteredComment)
            }

            override fun onReplayCommentClick(enteredComment: String, mPosition: Int) {

            }

            // Saves the text for onAddCommentLiveDataReceived, logs the engagement and sends the
            // comment. When neither post nor postId is known nothing is sent, yet the draft is
            // still cleared.
            override fun onAddCommentClicked() {
                commentText = binding.etAddComment.text.toString()
                (post?.postId ?: this@PostDetailsActivity.postId)?.let { postId ->
                    AppEventsManager.logEvent(ContentEngagementEvent(
                        contentId = postId,
                        type = "post",
                        actionType = "comment"
                    ))
                    postsViewModel.addPostComment(
                        postId,
                        AddVideoCommentRequest(commentText, "")
                    )
                }

                binding.etAddComment.setText("")
            }
        }
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun initRecycleView() {
        // The adapter starts empty, and onListLiveDataRecived appends each page to it.
        commentsAdapter = PostCommentsAdapter(
            ArrayList(),
            null,
            this
        )

        val dividerItemDecoration = DividerItemDecoration(
            applicationContext,
            LinearLayoutManager(applicationContext).orientation
        )
        dividerItemDecoration.setDrawable(
            ColorDrawable(
                getColor(R.color.gray3)
            )
        )

        binding.rcComments.adapter = commentsAdapter
        // Set up pagination
        binding.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            if (v.getChildAt(v.childCount - 1) != null) {
                // The bottom counts as reached when scrollY covers the last child's height minus
                // the viewport height, and only while scrolling down. For example, 3000 px of
                // content in an 1800 px view triggers once scrollY is at least 1200.
                if ((scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight)) && scrollY > oldScrollY) {
                    // currentPage names the next page, so loading continues while it is at most
                    // totalPages, and isLoading blocks repeat requests until a page or an error
                    // arrives. Paging needs post, so a launch with only an id cannot page until
                    // its details arrive.
                    if (currentPage <= totalPages && !isLoading) {
                        post?.let { it ->
                            isLoading = true
                            showView(binding.pbLoadingMore)
                            postsViewModel.getPostComments(it.postId, currentPage, pageSize)
                        }
                    }
                }
            }

        })
    }

    private fun initArgs() {
        val bundle = intent.extras
        if (bundle != null) {
            // From TIRAMISU on, the typed getParcelable is used; older releases use the untyped
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("post", Post::class.java)
            } else {
                bundle.getParcelable<Post>("post")
            }.also {
                post = it
            }
            postId =  bundle.getString("postId")
            postPosition = bundle.getInt("position")
            // Without a parcel the header stays hidden until the details response runs
            // initViewsData, which shows it.
            post?.let {
                initViewsData(it,false)
            }?:let {
                hideView(binding.llHeaderContainer)
            }
        }
    }


    /**
     * Pauses playback while the screen is in the background, and onResume starts it again. Both do
     * nothing while no video player exists.
     */
    override fun onPause() {
        super.onPause()
        simpleExoPlayer?.playWhenReady = false

    }
    override fun onResume() {
        super.onResume()
        simpleExoPlayer?.playWhenReady = true
    }

    /**
     * The view is detached before the player is released, so it never holds a released player.
     */
    override fun onDestroy() {
        binding.playerview.player = null
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        super.onDestroy()
    }

    /**
     * Builds the like line from lastLikerInfo and numberOfLike. With a last liker and a count
     * above 1, it shows the liker's name followed by people_like_this filled with the count; for
     * example, 5 likes gives the name and that text with 5. With a count of 1 or less it shows
     * person_like_this with the name. Without a last liker, a count of exactly 1 gives the
     * own-like text, and any other count, including 0, gives the first-liker prompt.
     */
    private fun setLikerInfo(post: Post){
        if (post.lastLikerInfo != null) {
            showView(binding.totalLikesTextCount)
            if (post.numberOfLike > 1) {
                binding.totalLikesTextCount.text =
                    "${post.lastLikerInfo!!.userName} & " + binding.totalLikesTextCount.context.getString(
                        R.string.people_like_this,
                        post.numberOfLike
                    )
            } else {
                binding.totalLikesTextCount.text = binding.totalLikesTextCount.context.getString(
                    R.string.person_like_this,
                    post.lastLikerInfo!!.userName
                )
            }
        } else {
            if (post.numberOfLike == 1) {
                binding.totalLikesTextCount.text = "You like this post"
                showView(binding.totalLikesTextCount)
            } else {
                binding.totalLikesTextCount.text = "Be first liker"
                showView(binding.totalLikesTextCount)
            }
        }


    }
    /**
     * Fills the header and media and rebinds the click listeners. It runs on the intent parcel
     * with shouldDelay false and again on the details response with true. The listeners capture
     * the post argument, so after the second call they act on the fetched object, which is also
     * this.post.
     */
    @SuppressLint("SetTextI18n")
    private fun initViewsData(post: Post, shouldDelay: Boolean) {
        binding.ivUserImage.loadImage(post.userDetails.profilePictureUrl)
        // The follow button shows only on other users' posts that are not yet followed.
        showView(
            binding.followBtn,
            show = !post.followedByMe &&
                post.userDetails.userId != ApplicationManager.userDetails?.userId
        )

        // Media Type is IMAGE
        if (post.mediaDetails.mediaType == AddPostType.IMAGE.type) {
            hideView(binding.playerview)
            showView(binding.ivPostImage)
            // Registers Zoomy pinch zoom on the post image, with immersive mode turned off.
            val builder = Zoomy.Builder(this).target(binding.ivPostImage)
            builder.enableImmersiveMode(false)
            builder.register()

            // Sizes the frame to keep the image's aspect ratio at full screen width, where h is
            // width over height. For example, a 1200x1600 image on a 1080 px screen gives h of
            // 0.75 and a frame 1440 px tall.
            if (post.mediaDetails.width != null && post.mediaDetails.height != null ) {
                val screenWidth: Double = getScreenWidth().toDouble()
                val h = post.mediaDetails.width!!.toDouble() / post.mediaDetails.height!!.toDouble()
                val playerHeight = screenWidth / h
                binding.playerFrame.layoutParams.height = playerHeight.toInt()

                // On the details path the image loads 200 ms later, posted to the image view, and
                // the header is shown at that point.
                if (shouldDelay){
                    binding.ivPostImage.postDelayed({
                        binding.ivPostImage.loadImage(
                            if (post.mediaDetails.mediaType == AddPostType.IMAGE.type)
                                post.mediaDetails.mediaUrl
                            else post.mediaDetails.thumb,
                            placeholder = R.drawable.placeholder_logo_loader
                        )
                        showView(binding.llHeaderContainer)
                    }, 200)
                }else {
                    binding.ivPostImage.loadImage(
                        if (post.mediaDetails.mediaType == AddPostType.IMAGE.type)
                            post.mediaDetails.mediaUrl
                        else post.mediaDetails.thumb,
                        placeholder = R.drawable.placeholder_logo_loader
                    )
                }
            }else {
                // Without stored dimensions the frame falls back to a fixed 600 px height.
                binding.playerFrame.layoutParams.height = 600
                binding.ivPostImage.loadImage(
                    post.mediaDetails.mediaUrl,
                    placeholder = R.drawable.placeholder_logo_loader
                )
                showView(binding.llHeaderContainer)
            }
        }
        // Media Type is Video
        else {
            // Video posts show the player and the full-screen button, and the callback turns on
            // controller auto-show.
            showView(binding.ivFullVideo)
            showView(binding.playerview)
            hideView(binding.ivPostImage)
            initVideoPlayer{ _, playerView ->
                playerView.setControllerAutoShow(true)
            }
        }

        showView(binding.llHeaderContainer)
        setLikerInfo(post)
        binding.tvUserName.text = post.userDetails.userName
        binding.tvPostTime.text = post.creationTime.getCommentTime()

        if (post.contentText.isNullOrEmpty()) {
            hideView(binding.tvPostText)
        } else {
            showView(binding.tvPostText)
            binding.tvPostText.text = post.contentText
        }

        if (post.likedByMe) {
            binding.ivHear.setImageDrawable(
                drawable(
                    R.drawable.ic_heart_fill_v2
                )
            )
        } else {
            binding.ivHear.setImageDrawable(
                drawable(
                    R.drawable.ic_heart_empty_v2
                )
            )
        }

        // Sharing, liking and opening the likers list require login; otherwise showLogin runs
        // instead.
        binding.shareBtn.setOnClickListener {
            if (ApplicationManager.isLogin()) {
                MessageShareBottomSheet.newInstance(
                    post.postId, post.userDetails.userName, post.userDetails.profilePictureUrl?:"", MessageType.POST
                ).show(supportFragmentManager, "share")
            }else{
                showLogin()
            }
        }

        binding.ivHear.setOnClickListener {
            if (ApplicationManager.isLogin()) {
                likeUnlikePost(post)
            }else{
                showLogin()
            }
        }

        // The name, the avatar and the time all open the author's profile.
        binding.tvUserName.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("otherUserId", post.userDetails.userId)
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.ivUserImage.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("otherUserId", post.userDetails.userId)
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.tvPostTime.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("otherUserId", post.userDetails.userId)
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.totalLikesTextCount.setOnClickListener {
            if (ApplicationManager.isLogin()) {
                PostLikersBottomSheet.newInstance(postId = post.postId)
                    .show(supportFragmentManager, "likers")
            } else {
                showLogin()
            }
        }

        show(binding.nestedScroll)
    }

    /**
     * Builds a new ExoPlayer for the post's media URL, and returns without a player when post or
     * its URL is null. Reads go through a CacheDataSource backed by the shared cache, with an HTTP
     * upstream that allows cross-protocol redirects. FLAG_IGNORE_CACHE_ON_ERROR makes a read skip
     * the cache for the rest of the request after a cache read error.
     */
    private fun initVideoPlayer(callback: (SimpleExoPlayer, PlayerView) -> Unit) {
        post?.mediaDetails?.mediaUrl?.let { url ->


            httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            defaultDataSourceFactory = DefaultDataSourceFactory(binding.playerview.context, httpDataSourceFactory)
            cacheDataSourceFactory = CacheDataSource.Factory().setCache(simpleCache).setUpstreamDataSourceFactory(httpDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            simpleExoPlayer = SimpleExoPlayer.Builder(binding.playerview.context).build()
            val mediaItem = MediaItem.fromUri(Uri.parse(post?.mediaDetails?.mediaUrl))
            // MP4 files play progressively, anything else is treated as an HLS stream
            val mediaSource = if (post!!.mediaDetails.mediaUrl.contains(".mp4")) {
                ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
                    mediaItem
                )
            } else {
                HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
                    mediaItem
                )
            }
            // The callback receives the player before any media is set. seekTo(0, 0) together with
            // setMediaSource using resetPosition true starts playback from the beginning, and
            // REPEAT_MODE_ONE loops the single video.
            binding.playerview.player = simpleExoPlayer
            simpleExoPlayer?.playWhenReady = true
            simpleExoPlayer?.let { callback.invoke(it, binding.playerview) }
            simpleExoPlayer?.seekTo(0, 0)
            simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            simpleExoPlayer?.setMediaSource(mediaSource, true)
            simpleExoPlayer?.prepare()
            // Leaves the player paused after prepare unless the screen is already resumed. Otherwise
            // onResume sets playWhenReady back to true, so playback starts when the screen resumes.
            simpleExoPlayer?.playWhenReady = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }?: return
    }

    /**
     * Optimistic toggle: the shared post's count and flag change and the views update before the
     * server call, and no response is observed here. For example, a liked post with 3 likes
     * becomes unliked with 2. Only a like, not an unlike, logs an engagement event.
     */
    private fun likeUnlikePost(post: Post) {
        if (post.likedByMe) {
            post.numberOfLike--
            post.likedByMe = false
        } else {
            post.numberOfLike++
            post.likedByMe = true
            AppEventsManager.logEvent(ContentEngagementEvent(
                contentId = post.postId,
                type = "post",
                actionType = "like"
            ))
        }

        setLikerInfo(post)
        if (post.likedByMe) {
            binding.ivHear.setImageDrawable(
                drawable(
                    R.drawable.ic_heart_fill_v2
                )
            )
        } else {
            binding.ivHear.setImageDrawable(
                drawable(
                    R.drawable.ic_heart_empty_v2
                )
            )
        }

        postsViewModel.likeUnlikePost(post.postId)

        // Because the event is sticky, a subscriber that registers later still receives the
        // updated post for postPosition.
        EventBus.getDefault()
            .postSticky(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE,
                    post
                )
            )
    }

    /**
     * Registers every ViewModel stream with this activity as lifecycle owner. apiErrorLiveData has
     * two observers, so each error both shows a toast and resets the paging load state.
     */
    fun initCommentsObserver() {
        postsViewModel.addCommentList.observe(this, this::onAddCommentLiveDataReceived)
        postsViewModel.deleteComment.observe(this, this::onDeleteCommentLiveDataRecived)
        postsViewModel.apiErrorLiveData.observe(this, this::onErrorLiveDataRecived)
        postsViewModel.postDetails.observe(this, this::onPostDetailsLiveDataRecived)
        postsViewModel.isLoading().observe(this,::onLoadingStateChanged)
        postsViewModel.apiErrorLiveData.observe(this,::onErrorStateRecived)
        postsViewModel.sendGiftError.observe(this,::onSendGiftErrorLiveDataReceived)
        postsViewModel.postComments.observe(this,::onListLiveDataRecived)
        postsViewModel.deletePost.observe(this,::onDeletePostLiveDataReceived)
        postsViewModel.sendGiftPost.observe(this,::onSendPostLiveDataReceived)
    }

    private fun onSendPostLiveDataReceived(it: NoData?) {
        toast(getString(R.string.gift_send_successfully))
    }

    /**
     * Replaces post with the fetched one and refills the views, this time with the delayed image
     * load.
     */
    private fun onPostDetailsLiveDataRecived(post: Post){
        this.post = post
        initViewsData(post,true)
    }
    @SuppressLint("StringFormatInvalid", "NotifyDataSetChanged")
    private fun onErrorLiveDataRecived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDeleteCommentLiveDataRecived(it: NoData) {
        // Removes the row recorded by onLongPressClicked.
        commentsAdapter.comments.removeAt(commentPosition)
        commentsAdapter.notifyItemRemoved(commentPosition)
        // numberOfComments drops by one from the server total. The sticky UPDATE event carries it
        // to listeners for this post position.
        post?.let { it.numberOfComments-- }
        EventBus.getDefault()
            .postSticky(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE,
                    post
                )
            )
    }

    private fun onLoadingStateChanged(loading: Boolean) {
    }

    /**
     * Resets the paging flags so a failed page can be retried by scrolling again. currentPage was
     * not advanced, so the same page is requested again.
     */
    private fun onErrorStateRecived(apiError: ApiError?) {
        Timber.v(apiError?.message.toString())
        isLoading = false
        hideView(binding.pbLoadingMore)
    }

    private fun onListLiveDataRecived(it: CommentList) {
        // Advances to the next page and recomputes totalPages from the server total; for example,
        // 45 comments at 20 per page gives 3 pages. The total also replaces post's comment count
        // before it is broadcast.
        currentPage++
        totalPages = Math.ceil(it.totalElements / pageSize.toDouble()).toInt()
        // Append the new data to the existing list
        commentsAdapter.appendToDataSource(it.data.toArrayList())
        post?.numberOfComments = it.totalElements.toInt()
        EventBus.getDefault()
            .postSticky(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE,
                    post
                )
            )
        isLoading = false
        hideView(binding.pbLoadingMore)
    }

    /**
     * Builds the new comment locally from the current user's info, the id in the response, the
     * text saved in commentText and the current time in UTC, with zeros, false and null for the
     * remaining fields. It goes to the top of the list, the list scrolls there, and the count
     * rises by one.
     */
    private fun onAddCommentLiveDataReceived(it: AddCommentResponse) {
        val userInfo = VideoUserInfo(
            ApplicationManager.userDetails?.userId.toString(),
            ApplicationManager.userDetails?.profilePictureUrl.toString(),
            ApplicationManager.userDetails?.userName,
            false
        )
        val comment = Comment(
            userInfo,
            it.commentId,
            commentText,
            Date().toUtcString(),
            "",
            0,
            0,
            false,
            null
        )
        commentsAdapter.comments.add(0, comment)
        commentsAdapter.notifyDataSetChanged()
        binding.rcComments.scrollToPosition(0)
        post?.let { it.numberOfComments++ }
        EventBus.getDefault()
            .postSticky(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE,
                    post
                )
            )
    }

    /**
     * This callback and the other empty ones below, for replies, sub-comments, comment likes and
     * scrollToPosition, leave those adapter actions without effect on this screen.
     */
    override fun onReplayClicked(position: Int, comment: Comment) {

    }

    override fun onReplyReportClicked(position: Int, commentReplay: CommentReplay) {

    }

    /**
     * Opens the commenter's profile.
     */
    override fun onUserClicked(position: Int, comment: Comment) {
        val bundle = Bundle()
        bundle.putString("otherUserId", comment.userInfo.userId)
        val intent = Intent(this, OtherUserActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onSubCommentUserClicked(position: Int, comment: CommentReplay) {

    }


    /**
     * Own comments open the copy and delete dialog; other users' comments are copied straight to
     * the clipboard. commentPosition is set after show() returns but before the user can pick
     * Delete, because the dialog waits for input.
     */
    override fun onLongPressClicked(position: Int, comment: Comment) {
        if (comment.userInfo.userId == ApplicationManager.userDetails?.userId) {
            showCommentsAlert(comment, false)
            commentPosition = position
        } else {
            Utils.copyToClipBoard(applicationContext, comment.content)
        }

    }

    override fun onSubCommentLongPressClicked(parentPosition: Int, position: Int, commentReplay: CommentReplay) {
    }

    /**
     * Item 0 copies the text of a Comment or a CommentReplay, as isSubComment says. Item 1 asks
     * the ViewModel to delete by commentId, and the result reaches onDeleteCommentLiveDataRecived.
     */
    fun showCommentsAlert(commentObj: Any, isSubComment: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_action))
        builder.setItems(
            arrayOf<CharSequence>(
                getString(R.string.copy), getString(R.string.delete)
            )
        ) { dialog: DialogInterface?, which: Int ->
            when (which) {
                0 -> if (!isSubComment) {
                    Utils.copyToClipBoard(this, (commentObj as Comment).content)
                } else {
                    Utils.copyToClipBoard(this, (commentObj as CommentReplay).content)
                }

                1 -> postsViewModel.deleteComment(
                    DeleteCommentRequest((commentObj as Comment).commentId)
                )
            }
        }
        val alert = builder.create()
        alert.show()
    }


    override fun onLoadReplies(position: Int, comment: Comment) {

    }

    /**
     * Opens the report sheet for this comment's id; its completion lambda has an empty body.
     */
    override fun onReportClicked(position: Int, comment: Comment) {
        ReportBottomSheet.newInstance(
            comment.commentId,
            ReportBottomSheet.ReportType.COMMENT,
            getString(R.string.report_comment)
        ) {
        }.show(supportFragmentManager, "report_dialog")
    }

    override fun onLikeReplyClicked(position: Int,
                                    commentReply: CommentReplay) {

    }

    override fun onLikeClicked(position: Int, comment: Comment) {

    }

    override fun scrollToPosition(position: Int, comment: Comment) {

    }
    @SuppressLint("StringFormatInvalid")

    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)

    }


    /**
     * Every confirm press opens the wallet, whatever the tags, posted on a Handler 100 ms later.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        Handler().postDelayed({
            startActivity(Intent(this,WalletActivity::class.java))
        },100)
    }

    private fun onDeletePostLiveDataReceived(it: NoData?) {

    }

    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ){

    }

}

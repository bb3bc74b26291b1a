/*
 * Shows a paged feed of posts in a RecyclerView, either one user's posts or the public or
 * subscribed feed, and handles the actions taken on each post. Pages come from PostsViewModel
 * through LiveData observers; page, isLoading and isLastPage are shared with a pagination scroll
 * listener that asks for the next page. Likes and follows change the adapter at once, and an API
 * error undoes a pending like. EventBus events and local upload broadcasts, both registered in
 * onStart and released in onStop, update single rows, pause or resume video, or reload the first
 * page. Visibility changes mute, play or stop the adapter's video.
 */
package com.live.optube.features.main.posts.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.FragmentPosts2Binding
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.LoadOtherUserEvent
import com.live.optube.eventbus.OnStopVideoEvent
import com.live.optube.eventbus.PostEvent
import com.live.optube.eventbus.PostEventType
import com.live.optube.extensions.getScreenHeight
import com.live.optube.extensions.getScreenWidth
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.gitfs.topgifters.dialogs.GiftViewerBottomSheet
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.posts.adapters.PostClickListener
import com.live.optube.features.main.posts.adapters.PostInterface
import com.live.optube.features.main.posts.adapters.PostsAdapter
import com.live.optube.features.main.posts.dialogs.PostLikersBottomSheet
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.models.response.PostsListResponse
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.share.MessageShareBottomSheet
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.widget.GridSpacingItemDecoration
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses can swap in a different adapter by overriding initRecycleView and the three notify
 * hooks, because every row change goes through those hooks and not straight to myPostAdapter.
 */
@AndroidEntryPoint
open class PostsFragment : Hilt_PostsFragment(R.layout.fragment_posts2),
    SwipeRefreshLayout.OnRefreshListener, PostClickListener, PopupDialogListener {

    protected val binding by viewBinding(FragmentPosts2Binding::bind)

    companion object {
        // Returns a new instance with the given bundle as its arguments; initArgs and initApiCall
        // read their keys from it later.
        fun newInstance(data: Bundle): PostsFragment {
            val fragment = PostsFragment()
            fragment.arguments = data
            return fragment
        }
    }
    /**
     * Set from setMenuVisibility; initRecycleView reads it to choose the starting mute state.
     */
    protected var isFragmentVisible = false
    var isLastPage = false
    var isLoading = false
    var isLoggedUserPosts = false
    var isOtherUserPosts = false
    private var isPublic = false
    lateinit var mLocalBroadcastManager: LocalBroadcastManager
    protected lateinit var myPostAdapter: PostsAdapter
    /**
     * Points at the same object as myPostAdapter after initRecycleView; list changes and like
     * state go through this interface.
     */
    protected lateinit var postsAdapter: PostInterface
    lateinit var receiver: UploadPostVideoReceiver
    /**
     * Index of the row whose like request is in flight, or -1 when none is pending.
     */
    private var selectedPosition = -1
    private var pageScrollListener: RecyclerView.OnScrollListener? = null
    private lateinit var type: String
    var userId: String? = null
    private val postsViewModel: PostsViewModel by viewModels()
    private val otherUserViewModel: OtherUserViewModel by viewModels()
    /**
     * Current page number, starting at 1; the next-page request raises it first and a failed load
     * lowers it again. size is the page size passed to every request.
     */
    var page = 1
    private var size = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
    }

    /**
     * A parent pager can call this before the view exists, so the adapter is touched only once
     * initRecycleView has run. A hidden fragment mutes and stops video; a visible one unmutes and
     * plays.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        this.isFragmentVisible = menuVisible
        if (this::myPostAdapter.isInitialized) {
            myPostAdapter.muteVideoCallback(!menuVisible)
            if (isFragmentVisible) {
                myPostAdapter.playVideo()
            } else {
                myPostAdapter.stopVideo()
            }
        }
    }

    /**
     * Lets other screens pause or resume this feed's video; the event is ignored until the adapter
     * exists.
     */
    @Subscribe
    fun onStopVideoEvent(event: OnStopVideoEvent) {
        if (this::myPostAdapter.isInitialized) {
            if (event.pauseVideo) {
                myPostAdapter.stopVideo()
            } else {
                myPostAdapter.playVideo()
            }
        }
    }

    /**
     * initArgs must run before initApiCall, because the request branch depends on
     * isOtherUserPosts. The observers are also attached before the first request, so the first
     * response is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initRecycleView()
        initObservables()
        initApiCall(false)
        initViews()

    }

    private fun initArgs() {

        this.arguments?.let { bundle ->
            isOtherUserPosts = bundle.getBoolean("isUserPosts")
            isLoggedUserPosts = bundle.getBoolean("isLoggedUser_")
            userId = bundle.getString("otherUserId")

        }
    }

    /**
     * Sticky, so an edit or delete posted while this fragment was stopped is still delivered once
     * it registers in onStart. The event's position indexes straight into the adapter's list.
     * DELETE also updates tvNoPosts, UPDATE swaps in the whole post, and UPDATE_COUNT only sets
     * the comment count, using 0 when the count is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPostUpdated(postEvent: PostEvent) {
        when (postEvent.postEventType) {
            PostEventType.DELETE -> {
                postsAdapter.posts.removeAt(postEvent.position)
                onAdapterNotifyItemRemoved(postEvent.position)

                binding.tvNoPosts.showView(postsAdapter.posts.isEmpty())
            }
            PostEventType.UPDATE -> {
                postEvent.post?.let {
                    this.postsAdapter.posts[postEvent.position] = it
                    onAdapterItemChanged(postEvent.position, Unit)
                }
            }
            PostEventType.UPDATE_COUNT -> {
                postsAdapter.posts[postEvent.position].numberOfComments =
                    postEvent.postCommentCount ?: 0
                onAdapterItemChanged(postEvent.position, Unit)
            }
            else -> {}
        }
        // Clears every sticky event on the bus, not only this one, so the same update is not
        // delivered again on the next registration.
        EventBus.getDefault().removeAllStickyEvents()
    }

    open fun onAdapterNotifyItemRemoved(position: Int) {
        (postsAdapter as PostsAdapter).notifyItemRemoved(position)
    }

    open fun onAdapterItemChanged(position: Int, unit: Unit) {
        (postsAdapter as PostsAdapter).notifyItemChanged(position, unit)
    }

    open fun onAdapterNotifyItemRangeChanged(firstPosition: Int, itemCount: Int) {
        (postsAdapter as PostsAdapter).notifyItemRangeChanged(firstPosition, itemCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadUserVideos(loadOtherUserEvent: LoadOtherUserEvent) {
        initApiCall(false)
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // would refuse.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new receiver is made on each start. It listens for upload progress plus the two
        // outcome actions, which end the upload.
        receiver = UploadPostVideoReceiver()
        val filter = IntentFilter("uploadPostVideo")
        filter.addAction("uploadFailed")
        filter.addAction("postUploadSuccess")
        mLocalBroadcastManager.registerReceiver(receiver, filter)
    }

    private fun showOptionPopup(v: View, post: Post) {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(), R.style.CustomBottomSheetDialogTheme
        )
        // Reuses the other-profile sheet layout. The report row and divider are hidden, and the
        // block row is relabelled so it opens the post report sheet.
        val sheetView: View = layoutInflater.inflate(R.layout.bottom_sheet_dialog_other_profile, null)

        sheetView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { bottomSheetDialog.dismiss() }
        sheetView.findViewById<View>(R.id.tvReport).hideView()
        sheetView.findViewById<View>(R.id.divider).hideView()
        sheetView.findViewById<TextView>(R.id.tvBlock).apply {
            text =  getText(R.string.report)
            setOnClickListener{
                // The trailing lambda is an empty completion callback, so nothing in this feed
                // changes after a report.
                val dialog = ReportBottomSheet.newInstance(post.postId,
                    ReportBottomSheet.ReportType.POST,
                    getString(R.string.report_post)
                ) {
                }
                dialog.show(childFragmentManager, "report_dialog")
                bottomSheetDialog.dismiss()
            }

        }

        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.show()
    }

    override fun onStop() {
        super.onStop()
        // Balances the registrations made in onStart, so the bus and the receiver hold no
        // reference to a stopped fragment.
        EventBus.getDefault().unregister(this);
        mLocalBroadcastManager.unregisterReceiver(receiver)
    }

    private fun initViews() {
        binding.swipeRefreshPosts.setOnRefreshListener(this)
        binding.btnAddPost.setOnClickListener {
            val intent = Intent(requireActivity(), AddPostActivity::class.java)
            // Add-post screen; the feed picks up the new post through the upload broadcasts
            // handled by UploadPostVideoReceiver.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    fun initApiCall(isGetNextPage: Boolean) {

        // With no arguments bundle no request is sent at all. The public or subscribed type is
        // read each time, but only the all-posts request uses it.
        this.arguments?.let {
            isPublic = it.getBoolean("isPublic")
            type = if (isPublic) PostType.PUBLIC.type else PostType.SUBSCRIBED.type

            // Requesting the next page advances the current page counter
            if (isOtherUserPosts) {
                // The user id comes from OtherUserFragment's userId, not from this fragment's
                // userId field read in initArgs.
                postsViewModel.getUserPosts(
                    OtherUserFragment.userId,
                    if (isGetNextPage) ++page else page,
                    size
                )
            } else {
                postsViewModel.getAllPosts(
                    if (isGetNextPage) ++page else page,
                    size,
                    this.type
                )
            }
        }
    }

    /**
     * Called after every page arrives, with the server's total. Any earlier listener is removed
     * first, so listeners do not stack and each scroll triggers at most one loadMoreItems path.
     */
    private fun initRecycleViewScroll(totalItems: Int) {
        pageScrollListener?.let { binding.rcPosts.removeOnScrollListener(it) }
        binding.rcPosts.addOnScrollListener(object : PaginationScrollListener(
            (binding.rcPosts.layoutManager as LinearLayoutManager),
            totalItems,
            size
        ) {
            // These overrides read the fragment's live fields, so the listener always sees the
            // current page and loading state.
            override val currentPage: Int get() {
                return this@PostsFragment.page
            }

            override fun isLastPage(): Boolean {
                return this@PostsFragment.isLastPage
            }

            override fun isLoading(): Boolean {
                return this@PostsFragment.isLoading
            }

            override fun loadMoreItems() {
                // Set before the request so isLoading() reports a load in flight until
                // onPostsLiveDataReceived or onErrorLiveDataReceived clears it.
                this@PostsFragment.isLoading = true
                this@PostsFragment.initApiCall(true)
            }
        }.also { pageScrollListener = it })

    }

    protected open fun initRecycleView() {
        myPostAdapter = PostsAdapter(
            ArrayList<Post>(),
            this,
            requireActivity().getScreenWidth(),
            requireActivity().getScreenHeight()
        )
        postsAdapter = myPostAdapter
        binding.rcPosts.apply {
            // With no item animator, the payload-based notifyItemChanged calls redraw rows in
            // place.
            itemAnimator = null
            adapter = this@PostsFragment.myPostAdapter
            addItemDecoration(GridSpacingItemDecoration(3, 1, true))
        }
        this.myPostAdapter.muteVideoCallback(!isFragmentVisible)
    }

    override fun onPause() {
        super.onPause()
        if (this::myPostAdapter.isInitialized)
            myPostAdapter.stopVideo()
    }

    private fun initObservables() {
        postsViewModel.isLoading().observe(viewLifecycleOwner, this::onLoadingLiveDataReceived)
        postsViewModel.apiErrorLiveData.observe(viewLifecycleOwner, this::onErrorLiveDataReceived)
        postsViewModel.sendGiftError.observe(viewLifecycleOwner, this::onSendGiftErrorLiveDataReceived)
        postsViewModel.postsList.observe(viewLifecycleOwner, this::onPostsLiveDataReceived)
        postsViewModel.likeUnlikePost.observe(viewLifecycleOwner, this::onLikeUnlikeLiveDataReceived)
        postsViewModel.sendGiftPost.observe(viewLifecycleOwner, this::onSendPostLiveDataReceived)
    }

    /**
     * Every gift error is shown as the insufficient-coins dialog. This fragment is the listener,
     * so its confirm button opens the wallet.
     */
    private fun onSendGiftErrorLiveDataReceived(apiError: ApiError) {
        (activity as MainActivity).showAlertDialog(0, "wallet", "dwallet",
            getString(R.string.insuffecient_coins), getString(R.string.insuffecient_coin_message),
            getString(R.string.charge), getString(R.string.cancel), this)

    }

    private fun onSendPostLiveDataReceived(it: NoData) {
        toast(getString(R.string.gift_send_successfully))
    }

    /**
     * Page 1 replaces the list and later pages append to it. For example, a refresh sets page to
     * 1, clears the old rows and then appends the new ten.
     */
    private fun onPostsLiveDataReceived(postsListResponse: PostsListResponse) {
        binding.progress.hideView()
        isLoading = false
        if (page == 1) {
            postsAdapter.posts.clear()
        }
        // Own profile with no posts: the empty view keeps its description and add-post button but
        // hides the icon. The comparison also holds when userId and the logged user's id are both
        // null.
        if (userId == ApplicationManager.userDetails?.userId && page == 1 && postsListResponse.posts.isEmpty()) {
            binding.ivEmptyViewIcon.hideView()
            binding.llEmptyView.showView()

        } else {
            // In every other case the description and add-post button are hidden, and the empty
            // view shows only for an empty first page.
            binding.tvEmptyViewDescription.hideView()
            binding.btnAddPost.hideView()
            binding.llEmptyView.showView(page == 1 && postsListResponse.posts.isEmpty())
        }

        // The listener is rebuilt with the latest totalElements before the rows are appended.
        initRecycleViewScroll(postsListResponse.totalElements)
        postsAdapter.appendData(postsListResponse.posts.toArrayList())
    }

    /**
     * An API error while a like or unlike is pending is handled as its failure: the like state at
     * selectedPosition is flipped back. This undoes the change onLikeClicked made before the request.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError) {
        binding.progress.hideView()
        // Undoes the page advance from a failed next-page request. For example, page 2 was
        // requested by ++page, fails, and page goes back to 1 so the scroll listener asks for it
        // again.
        if (isLoading) {
            isLoading = false
            page--
        }
        if (selectedPosition != -1 && postsAdapter.posts.size > selectedPosition)
            if (postsAdapter.getIsLikedByMe(selectedPosition)) {
                postsAdapter.setIsUnLiked(selectedPosition)
            } else {
                postsAdapter.setIsLiked(selectedPosition)
            }
        // Reset even when no row was restored, so a later unrelated error does not flip a like.
        selectedPosition = -1
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        // Because the refresh indicator is cleared just above, the choice below depends on page.
        // Page 1 toggles pbLoadPosts and later pages toggle pbLoadMoreItems.
        if (binding.swipeRefreshPosts.isRefreshing) {
            binding.swipeRefreshPosts.isRefreshing = false
        }

        if(page == 1 && !binding.swipeRefreshPosts.isRefreshing){
            binding.pbLoadPosts.showView(isLoading)
        }else{
            binding.pbLoadMoreItems.showView(isLoading)
        }
    }

    override fun onRefresh() {
        // Resets paging before the request, so the response takes the clear-and-replace branch in
        // onPostsLiveDataReceived.
        page = 1
        initApiCall(false)
    }

    override fun onUserNameClicked(post: Post, position: Int) {
        val bundle = Bundle()
        // Opens the profile of the post's author and is not gated on login, unlike most actions
        // below.
        bundle.putString("otherUserId",post.userDetails.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onTotalLikesClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            PostLikersBottomSheet.newInstance(post.postId)
                .show(requireActivity().supportFragmentManager, "likers");
        } else {
            showLogin()
        }
    }

    /**
     * The adapter changes at once, before the server answers. selectedPosition records the row so
     * onErrorLiveDataReceived can flip it back and onLikeUnlikeLiveDataReceived can clear it. The
     * like analytics event is logged only when liking, not when unliking.
     */
    override fun onLikeClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            if (InternetConnectionManager.hasInternetConnection()) {
                selectedPosition = position
                if (postsAdapter.getIsLikedByMe(position)) {
                    postsAdapter.decreaseLikesCount(position)
                } else {
                    postsAdapter.increaseLikesCount(position)
                    AppEventsManager.logEvent(ContentEngagementEvent("post", post.postId, "like"))
                }
            }
            // Sent even without a connection, but then no local change or selectedPosition is
            // recorded, so an error has nothing to undo.
            postsViewModel.likeUnlikePost(post.postId)
        } else {
            showLogin()
        }
    }

    override fun onCommentClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            // The list position goes to the comment sheet along with the post and author ids.
            PostCommentFragment.newInstance(position, post.postId, post.userDetails.userId)
                .show(requireActivity().supportFragmentManager, "postComments");
        } else {
            showLogin()
        }
    }

    override fun onPostClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            val bundle = Bundle()
            // The post is passed as a Parcelable together with its list position.
            bundle.putParcelable("post", post)
            bundle.putInt("position", position)
            val intent = Intent(requireActivity(), PostDetailsActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            showLogin()
        }
    }

    override fun onGiftClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            // An author tapping gift on their own post sees who sent gifts. Anyone else picks a
            // gift, and the picker's callback sends it to this post.
            if(post.userDetails.userId == ApplicationManager.userDetails?.userId){
                GiftViewerBottomSheet.newInstance(post.postId).show(requireActivity().supportFragmentManager, "giftViewer")
            }else{
                GiftsBottomSheet.newInstance() {
                    // The request carries the picked gift's id, the literal 1 and the post id;
                    // success shows a toast in onSendPostLiveDataReceived.
                    postsViewModel.sendGiftToPost(SendGiftToPostRequest(it.giftId, 1, post.postId))
                }.show(requireActivity().supportFragmentManager, "gifts")
            }
        } else {
            showLogin()
        }
    }

    /**
     * The follow request is always sent, but the row is marked followed only when a connection
     * exists. All visible rows are then refreshed, since other visible posts may share the same
     * author. For example, if the first visible row is 3 and the last is 6, rows 3 to 6 are
     * redrawn as a range of 4.
     */
    override fun onFollowClicked(post: Post, position: Int) {
        otherUserViewModel.followUser(FollowUserRequest(post.userDetails.userId))
        if (InternetConnectionManager.hasInternetConnection()) {
            postsAdapter.posts[position].followedByMe = true
            onAdapterItemChanged(position, Unit)
            val layoutManager = (binding.rcPosts.layoutManager as? LinearLayoutManager)
            val firstPosition = layoutManager?.findFirstVisibleItemPosition()
            val secondPosition = layoutManager?.findLastVisibleItemPosition()
            if (firstPosition != null && secondPosition != null)
                onAdapterNotifyItemRangeChanged(firstPosition, secondPosition - firstPosition + 1)
        }

    }

    override fun onShareClicked(post: Post, position: Int) {
        if (ApplicationManager.isLogin()) {
            // A missing profile picture URL is sent as an empty string.
            MessageShareBottomSheet.newInstance(
                post.postId,
                post.userDetails.userName,
                post.userDetails.profilePictureUrl ?: "",
                MessageType.POST
            ).show(requireActivity().supportFragmentManager, "share")
        } else {
            showLogin()
        }
    }

    override fun onMoreOptionClicked(view: View, post: Post, position: Int) {
        showOptionPopup(view, post)
    }

    /**
     * Unlike onRefresh, this also clears isLoading, so a load stuck in flight cannot block the
     * scroll listener after an upload finishes.
     */
    private fun reloadData() {
        isLoading = false
        page = 1
        initApiCall(false)
    }

    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
    }

    /**
     * Opens the wallet whatever the tags are; the only dialog this fragment raises is the
     * insufficient-coins one.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        val intent = Intent(requireActivity(), WalletActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * A successful like or unlike keeps the local change and just clears the pending row.
     */
    private fun onLikeUnlikeLiveDataReceived(it: NoData) {
        selectedPosition = -1
    }

    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
    }

    /**
     * Inner class, so it reads the fragment's binding and calls reloadData directly. Progress
     * broadcasts update the upload banner, and either outcome broadcast ends the upload.
     */
    inner class UploadPostVideoReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent?.action == "uploadPostVideo") {

                binding.linearUploading.showView()

                val message = intent?.extras

                // The banner label is changed only for stories; otherwise the label from the
                // layout stays.
                if(message?.getBoolean("isStory") == true){
                    binding.tvUploadType.text = getString(R.string.upload_story)
                }

                val progress = message?.getInt("progress") ?: 0
                var thumbPath: String? = null
                binding.pbUploadingProgress.progress = progress

                // The tag marks the thumbnail as already loaded, so the image loads once per
                // upload and not on every progress tick. It is cleared when the upload ends so the
                // next upload loads its own thumbnail.
                if (binding.ivThumb.tag == null) {
                    thumbPath = message?.getString("thumbPath")
                    binding.ivThumb.loadImage(thumbPath)
                    binding.ivThumb.tag = "set"
                }

            } else if (intent?.action == "postUploadSuccess" || intent?.action == "uploadFailed") {
                binding.ivThumb.tag = null
                val bundle = intent?.extras
                if (intent?.action == "postUploadSuccess") {
                    if(bundle?.getBoolean("isStory") == true){
                        toast(getString(R.string.story_added_successfully))
                    }else{
                        toast(getString(R.string.post_added_successfully))
                    }
                }
                // The receiver unregisters itself once the upload ends, so later broadcasts are
                // ignored until onStart registers a new receiver.
                mLocalBroadcastManager.unregisterReceiver(receiver)
                binding.linearUploading.hideView()
                // Success and failure both reload from page 1, which shows a new post at once.
                reloadData()
            }

        }
    }
}

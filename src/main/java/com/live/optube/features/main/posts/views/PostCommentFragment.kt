/*
 * Shows a post's comments in a bottom sheet set to 99% of the screen height, with paging, new
 * comments, replies, likes, deletion, copying and reports. onViewCreated reads the arguments set
 * by newInstance, registers observers on two view models and requests page 1. Requests go out from
 * adapter callbacks and the input dialog's listener, and their results come back through LiveData
 * handlers that edit the adapter's list in place. The shared fields commentPosition,
 * subCommentPosition and commentText record which row and which text the last request concerned,
 * and each result handler reads them when its answer arrives. Every count change is posted on the
 * default EventBus as an UPDATE_COUNT PostEvent carrying postPosition.
 */
package com.live.optube.features.main.posts.views

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.FragmentCommentBinding
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.PostEvent
import com.live.optube.eventbus.PostEventType
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.extensions.toUtcString
import com.live.optube.features.comments.CommentInputFragment
import com.live.optube.features.comments.CommentInputListener
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.Comment
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.CommentReplay
import com.live.optube.features.comments.models.CommentReplayList
import com.live.optube.features.comments.models.ReplyToCommentResponse
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.CommentReplayRequest
import com.live.optube.features.comments.models.request.DeleteCommentReplyRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideoUserInfo
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel
import com.live.optube.features.main.posts.adapters.PostCommentsAdapter
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Date
import kotlin.math.ceil

/**
 * Adapter rows call back into this class through CommentListener, and Hilt supplies the generated
 * base class.
 */
@AndroidEntryPoint
class PostCommentFragment : Hilt_PostCommentFragment(), CommentListener {

    //region LAYOUT VARIABLES
    private var _binding: FragmentCommentBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateDialog has inflated the layout.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Both view models are scoped to this fragment, so results they hold outlive a rotation and
     * are delivered again to the new view.
     */
    val homeVideosViewModel: HomeVideosViewModel by viewModels()
    val postsViewModel: PostsViewModel by viewModels()

    /**
     * Stays null when the argument is missing, and then no comment is loaded or sent.
     */
    var postId: String? = null
    lateinit var commentList: CommentList
    lateinit var commentsAdapter: PostCommentsAdapter
    /**
     * Set by loadMoreItems and cleared when a page or an error arrives, so the scroll listener
     * cannot request two pages at once.
     */
    var isLoading = false
    var isLastPage = false
    private var creatorId: String? = null
    private var postPosition: Int = 0
    private var videoDetails: VideoDetails? = null
    /**
     * Index in commentsAdapter.comments of the row that the last like, reply, delete or reply load
     * targeted; -1 until one does.
     */
    private var commentPosition = -1
    /**
     * Index of a reply inside its parent's replies, or -1 when the target is a top-level comment;
     * the delete handler chooses its branch on this.
     */
    private var subCommentPosition = -1
    /**
     * Used both for comment pages and for reply pages.
     */
    private val pageSize = 20
    var currentPage = 1
    /**
     * Text of the last comment or reply sent, reused to build the local row once the server
     * returns its id.
     */
    private var commentText = ""
    /**
     * These two paging fields track replies for one comment at a time, namely the one at
     * commentPosition.
     */
    private var totalRepliesPages = 0
    private var currentRepliesPage = 1
    private var isLikeApiRunning = false

    companion object {
        @JvmStatic
        fun newInstance(postPosition: Int, postId: String, creatorId: String) =
            PostCommentFragment().apply {
                // The keys must match the ones onViewCreated reads.
                arguments = Bundle().apply {
                    putInt("postPosition", postPosition)
                    putString("postId", postId)
                    putString("creatorId", creatorId)
                }
            }
    }
    //endregion

    //region LIFECYCLE METHODS
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment library builds the dialog before it calls onCreateView, so inflating here
        // gives onCreateView a ready root.
        _binding = FragmentCommentBinding.inflate(LayoutInflater.from(context))
        val bottomSheet = super.onCreateDialog(savedInstanceState)
        // The sheet's container exists only once the dialog is shown, so sizing and background are
        // applied here.
        bottomSheet.setOnShowListener { dialog ->
            setupRatio(dialog as BottomSheetDialog)
            val bottomSheetInternal =
                bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // Clears the default sheet background so that only the layout's own background is
            // visible.
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent)
        }
        return bottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            postPosition = it.getInt("postPosition", 0)
            postId = it.getString("postId", null)
            creatorId = it.getString("creatorId", null)
        }

        // The observers use viewLifecycleOwner, which is not yet started here, so values kept
        // across a rotation are delivered only after initViews has built commentsAdapter.
        initCommentsObserver()
        initViews()
        postId?.let { postsViewModel.getPostComments(postId = it, pageNumber = currentPage, pageSize = pageSize) }

    }

    /**
     * Called for every page because the listener gets totalElements when it is constructed, so a
     * new listener is needed to pick up a changed total.
     */
    private fun initRecycleViewScroll() {
        val paginationScrollListener =
            object : PaginationScrollListener(
                binding.rcComments.layoutManager as LinearLayoutManager,
                commentList.totalElements,
                pageSize
            ) {
                override val currentPage: Int
                    get() = this@PostCommentFragment.currentPage

                override fun isLastPage(): Boolean {
                    return this@PostCommentFragment.isLastPage
                }

                override fun isLoading(): Boolean {
                    return this@PostCommentFragment.isLoading
                }

                override fun loadMoreItems() {
                    postId?.let {
                        isLoading = true
                        // Pre-increments, so the request asks for the next page; an error handler
                        // rolls the counter back.
                        postsViewModel.getPostComments(postId =it, pageNumber = ++this@PostCommentFragment.currentPage, pageSize = pageSize)
                    }
                }
            }

        // Clearing first keeps one pagination listener attached, even though each page creates a
        // new one.
        binding.rcComments.clearOnScrollListeners()
        binding.rcComments.addOnScrollListener(paginationScrollListener)
    }

    private fun initViews() {
        binding.apply {
            commentInputLayout.setOnClickListener {
                showInputCommentFragmnet(postPosition, null)
            }

            // Starts empty; pages are appended by onListLiveDataRecived. creatorId is handed to
            // the adapter for the rows to use.
            commentsAdapter = PostCommentsAdapter(
                arrayListOf(),
                creatorId,
                this@PostCommentFragment
            )

            binding.rcComments.adapter = commentsAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    //endregion

    //region observers
    fun initCommentsObserver() {
        // Both view models' comment lists go to the same handler, which appends every page it
        // receives.
        homeVideosViewModel.commentList.observe(viewLifecycleOwner, ::onListLiveDataRecived)
        postsViewModel.addCommentList.observe(viewLifecycleOwner, ::onAddCommentLiveDataReceived)
        postsViewModel.deleteComment.observe(viewLifecycleOwner, ::onDeleteCommentLiveDataRecived)
        homeVideosViewModel.deleteCommentReply.observe(viewLifecycleOwner, ::onDeleteCommentLiveDataRecived)
        // Both error observers fire for each error: this one shows a toast and undoes paging, the
        // later one only logs.
        postsViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorLiveDataRecived)
        postsViewModel.isLoading.observe(viewLifecycleOwner,::onLoadingStateChanged)
        postsViewModel.apiErrorLiveData.observe(viewLifecycleOwner,::onErrorStateRecived)
        postsViewModel.postComments.observe(viewLifecycleOwner, ::onListLiveDataRecived)
        homeVideosViewModel.addCommentReplyList.observe(viewLifecycleOwner, ::onAddCommentReplayLiveDataRecived)
        homeVideosViewModel.commentReplies.observe(viewLifecycleOwner, ::onCommentRepliesLiveDataReceived)
        // A like's answer, or a failure, lets the next like request go out.
        homeVideosViewModel.likeStatus.observe(viewLifecycleOwner) { isLikeApiRunning = false }
        homeVideosViewModel.replyLikeStatus.observe(viewLifecycleOwner) { isLikeApiRunning = false }
        homeVideosViewModel.apiErrorLiveData.observe(viewLifecycleOwner) { isLikeApiRunning = false }
    }

    /**
     * Undoes the pre-increment from loadMoreItems: if the request for page 3 fails, currentPage
     * goes back to 2, so the next scroll asks for page 3 again.
     */
    private fun onErrorLiveDataRecived(apiError: ApiError) {
        if (isLoading) {
            isLoading = false
            currentPage--
        }
        toast(getString(R.string.error_message))
    }

    /**
     * A reply is removed when subCommentPosition was set by a reply long press, otherwise the
     * top-level comment at commentPosition is removed.
     */
    private fun onDeleteCommentLiveDataRecived(deleteComment: NoData) {
        if (subCommentPosition > -1) {
            val commentReplies =
                commentsAdapter.comments[commentPosition].commentReplies
            (commentReplies as ArrayList<CommentReplay>).removeAt(subCommentPosition)
            commentsAdapter.notifyDataSetChanged()
            subCommentPosition = -1
        } else {
            commentsAdapter.comments.removeAt(commentPosition)
            commentsAdapter.notifyItemRemoved(commentPosition)
            // Only removing a top-level comment lowers the total; removing a reply leaves the
            // count unchanged.
            commentList.totalElements = commentList.totalElements - 1
        }

        binding.apply {
            tvCountCount.text = "${commentList.totalElements} Comments"
            EventBus.getDefault()
                .post(
                    PostEvent(
                        postPosition,
                        PostEventType.UPDATE_COUNT,
                        postCommentCount = commentList.totalElements
                    )
                )
        }
    }

    private fun onErrorStateRecived(apiError: ApiError?) {
        Timber.v(apiError?.message.toString())
    }

    /**
     * Page 1 uses the full-list spinner and later pages use the bottom spinner, decided by
     * currentPage when the state changes.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            if (currentPage == 1) binding.pbLoadingComments.showView() else binding.pbLoadMoreItems.showView()
        } else {
            if (currentPage == 1) binding.pbLoadingComments.hideView() else binding.pbLoadMoreItems.hideView()

        }
    }

    /**
     * Replaces commentList with the latest page, whose totalElements becomes the shown count, and
     * appends that page's rows to the adapter.
     */
    private fun onListLiveDataRecived(commentsList: CommentList) {
        this.commentList = commentsList
        initRecycleViewScroll()
        binding.apply {
            tvCountCount.text = "0 Comments"
        }
        commentsAdapter.appendToDataSource(commentList.data.toArrayList())
        binding.tvCountCount.text = "${commentList.totalElements} Comments"
        EventBus.getDefault()
            .post(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE_COUNT,
                    postCommentCount = commentList.totalElements
                )
            )

        isLoading = false
        // The empty view appears only when the first page has no rows; an empty later page leaves
        // the existing list visible.
        if (currentPage==1 && commentsList.data.isEmpty())binding.llEmptyView.showView() else binding.llEmptyView.hideView()
    }

    /**
     * Reads commentList, which is set only once a page has arrived, and builds the new row from
     * the signed-in user and commentText.
     */
    private fun onAddCommentLiveDataReceived(response: AddCommentResponse) {
        val userInfo = VideoUserInfo(
            userId = ApplicationManager.userDetails?.userId.toString(),
            userProfileImage = ApplicationManager.userDetails?.profilePictureUrl.toString(),
            userName = ApplicationManager.userDetails?.userName,
            false
        )
        val comment = Comment(
            userInfo = userInfo,
            commentId = response.commentId,
            content = commentText,
            createdTime = Date().toUtcString(),
            videoUrl = "",
            0,
            0,
            false,
            null
        )

        binding.llEmptyView.hideView()
        // The new comment goes first and the list scrolls to the top so the user sees it.
        commentsAdapter.comments.add(0, comment)
        commentsAdapter.notifyDataSetChanged()
        binding.rcComments.scrollToPosition(0)
        commentList.totalElements = commentList.totalElements + 1
        binding.tvCountCount.text = "${commentList.totalElements} Comments"
        EventBus.getDefault()
            .post(
                PostEvent(
                    postPosition,
                    PostEventType.UPDATE_COUNT,
                    postCommentCount = commentList.totalElements
                )
            )
        // Logs a post comment engagement, with an empty content id when postId is null.
        AppEventsManager.logEvent(
            ContentEngagementEvent(
                type = "post",
                contentId = postId ?: "",
                actionType = "comment"
            )
        )
    }

    /**
     * The reply is built locally from the signed-in user and the text captured in
     * onReplayCommentClick. It shows at once only under an expanded parent; otherwise the count
     * grows and the reply comes with the parent's next load.
     */
    private fun onAddCommentReplayLiveDataRecived(response: ReplyToCommentResponse) {
        // A result kept over a rotation reaches the new sheet before its comments, and has no row.
        val parent = commentsAdapter.comments.getOrNull(commentPosition) ?: return
        val reply = CommentReplay(
            VideoUserInfo(
                ApplicationManager.userDetails?.userId.toString(),
                ApplicationManager.userDetails?.profilePictureUrl.toString(),
                ApplicationManager.userDetails?.userName,
                false
            ),
            response.replyId,
            commentText,
            Date().toUtcString(),
            0,
            false
        )
        // Creates the list before adding so that a parent with no replies loaded can still receive
        // the new one.
        if (parent.commentReplies == null) parent.commentReplies = arrayListOf()
        if (parent.isExpanded) parent.commentReplies?.add(reply)
        parent.totalReplies = parent.totalReplies + 1
        // The Unit payload asks the adapter for a partial rebind of that row.
        commentsAdapter.notifyItemChanged(commentPosition, Unit)
    }

    /**
     * A page of the replies that onLoadReplies asked for, under the comment at commentPosition.
     * The next call for the same comment asks for the following page.
     */
    private fun onCommentRepliesLiveDataReceived(commentReplayList: CommentReplayList) {
        val parent = commentsAdapter.comments.getOrNull(commentPosition) ?: return
        // Rounds up, so 23 replies at 20 a page make 2 pages.
        totalRepliesPages = ceil(commentReplayList.totalElements.toDouble() / pageSize).toInt()
        // On the last page, for example page 2 of 2, the row switches to showing its hide-replies
        // control.
        if (currentRepliesPage == totalRepliesPages) parent.showHideReplies = true
        commentsAdapter.appendCommentReplies(commentPosition, commentReplayList.data.toArrayList())
        parent.showLoadMore = currentRepliesPage < totalRepliesPages
        commentsAdapter.notifyItemChanged(commentPosition, Unit)
        // After the last page, currentRepliesPage is greater than totalRepliesPages, which makes
        // onLoadReplies collapse the replies instead of fetching more.
        currentRepliesPage++
    }
    //endregion

    //region DIALOG METHODS
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {

        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val screenSize=displaySize(activity)
        layoutParams.height =99*screenSize[1]/100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns width and height in pixels of the default display as [width, height]; throws if the
     * window manager cannot be obtained.
     */
    private fun displaySize(context: Context?): IntArray {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val display: Display = wm!!.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val width: Int = metrics.widthPixels
        val height: Int = metrics.heightPixels
        Log.i("height", height.toString()+"")
        Log.i("width", width.toString()+"")
        return intArrayOf(width, height)
    }
    //endregion

    override fun onResume() {
        super.onResume()
    }

    //region New Implementation
    private fun showInputCommentFragmnet(position: Int, comment: Comment?) {
        // Opens the comment input dialog, which is prefilled with the current draft; passing a
        // comment switches it to reply mode.
        val fragment = CommentInputFragment()
        val args = Bundle()
        args.putString("enteredComment", binding.etAddComment.text.toString())
        args.putInt("position", position)
        if (comment != null) {
            args.putString("username", comment.userInfo.userName)
            args.putString("comment", comment.content)
            args.putBoolean("isReplay", true)
        }
        fragment.arguments = args
        // The input dialog reports back through this listener; etAddComment holds the draft that
        // both actions read.
        fragment.commentListner = object : CommentInputListener {
            override fun onCommentChanged(text: String) {
                binding.etAddComment.setText(text)
            }

            override fun onAddCommentClicked() {
                // Stored before the request so that onAddCommentLiveDataReceived can show this
                // text once the server returns the id.
                commentText = binding.etAddComment.text.toString()
                postId?.let { postId ->
                    binding.apply {
                        binding.llEmptyView.hideView()
                        postsViewModel.addPostComment(
                            postId,
                            AddVideoCommentRequest(
                                commentText,
                                ""
                            )
                        )
                    }
                }
                // Cleared right after sending, so the draft does not persist into the next
                // comment.
                binding.etAddComment.setText("")
            }

            override fun onReplayCommentClick(text: String, position: Int) {
                // Sets the parent row and text that onAddCommentReplayLiveDataRecived will read
                // once the reply is saved.
                commentPosition = position
                commentText = text
                binding.imgSendComment.visibility = if (text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                binding.etAddComment.setText(text)
                // Throws if the comment at position has no commentId.
                homeVideosViewModel.addVideoCommentReplay(
                    videoId = videoDetails?.videoInfo?.id?:"",
                    commentId = commentsAdapter.comments[position].commentId!!,
                    CommentReplayRequest(
                        binding.etAddComment.text.toString()
                    )
                )
                binding.etAddComment.setText("")
            }

        }
        fragment.show(childFragmentManager, fragment.tag)
    }
    //endregion

    //region Comments Adapter Callbacks
    override fun onUserClicked(position: Int, comment: Comment) {
        val bundle = Bundle()
        bundle.putString("otherUserId", comment.userInfo.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        // Starts the activity as a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onSubCommentUserClicked(position: Int, comment: CommentReplay) {
        val bundle = Bundle()
        bundle.putString("otherUserId", comment.userInfo.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * For the signed-in user's own comment a copy or delete menu opens; for anyone else's, the
     * text is copied right away.
     */
    override fun onLongPressClicked(position: Int, comment: Comment) {
        if (comment.userInfo.userId == ApplicationManager.userDetails?.userId) {
            // The menu only shows here; the positions set on the next lines are in place before
            // the user can tap an item.
            showCommentsAlert(comment, false)
            commentPosition = position
            subCommentPosition = -1
        }else{
            Utils.copyToClipBoard(requireContext(), comment.content)
        }
    }

    /**
     * Stores both positions before branching, so a delete from the menu targets this reply under
     * its parent.
     */
    override fun onSubCommentLongPressClicked(
        parentPosition: Int,
        position: Int,
        commentReplay: CommentReplay
    ) {
        subCommentPosition = position
        commentPosition = parentPosition
        if (commentReplay.userInfo.userId == ApplicationManager.userDetails?.userId) {
            showCommentsAlert(commentReplay, true)
        }else{
            Utils.copyToClipBoard(requireContext(), commentReplay.content)
        }
    }

    override fun onReplyReportClicked(position: Int, commentReplay: CommentReplay) {
    }


    /**
     * Only one like request, for a comment or a reply, is sent at a time; further taps are dropped
     * until a like result or an error arrives.
     */
    override fun onLikeClicked(position: Int, comment: Comment) {
        commentPosition = position
        if(isLikeApiRunning==false) {
            homeVideosViewModel.likeDislikeComment(comment.commentId!!)
            isLikeApiRunning=true
        }

    }

    /**
     * Stores the reply index but leaves commentPosition unchanged.
     */
    override fun onLikeReplyClicked(position: Int, commentReplay: CommentReplay) {
        subCommentPosition = position
        if(isLikeApiRunning==false) {
            homeVideosViewModel.likeDislikeCommentReply(commentReplay.commentReplyId!!)
            isLikeApiRunning=true
        }
    }

    override fun onReplayClicked(position: Int, comment: Comment) {
        showInputCommentFragmnet(position, comment)
    }

    /**
     * Paging restarts at 1 when a different comment is tapped, since only one comment's reply
     * paging is kept.
     */
    override fun onLoadReplies(position: Int, comment: Comment) {
        if (commentPosition != position) currentRepliesPage = 1
        commentPosition = position
        // Page 1 is fetched without a page check, because totalRepliesPages still holds the value
        // from an earlier comment.
        if (currentRepliesPage == 1) {
            commentsAdapter.showRepliesLoader(true, position)
            homeVideosViewModel.getCommentReplies(
                comment.commentId,
                page = currentRepliesPage,
                size = pageSize
            )
        } else if (currentRepliesPage <= totalRepliesPages) {
            commentsAdapter.showRepliesLoader(true, position)
            homeVideosViewModel.getCommentReplies(
                comment.commentId,
                page = currentRepliesPage,
                size = pageSize
            )
        } else {
            commentsAdapter.comments[commentPosition].showHideReplies = true
            commentsAdapter.comments[commentPosition].isExpanded = false
            commentsAdapter.notifyItemChanged(position, Unit)
        }
    }

    override fun scrollToPosition(position: Int, comment: Comment) {
        binding.rcComments.scrollToPosition(commentPosition)
    }

    /**
     * Opens a report sheet for this comment with an empty completion callback.
     */
    override fun onReportClicked(position: Int, comment: Comment) {
        val reportDialog = ReportBottomSheet.newInstance(
            contentId = comment.commentId,
            type = ReportBottomSheet.ReportType.COMMENT,
            title = getString(R.string.report_comment)
        ) {
        }
        reportDialog.show(childFragmentManager, "report_dialog")
    }

    /**
     * Builds a two-item menu whose positions decide the action: 0 copies the text and 1 deletes;
     * isSubComment tells the handler whether commentObj is a Comment or a CommentReplay.
     */
    fun showCommentsAlert(commentObj: Any, isSubComment: Boolean) {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(getString(R.string.select_action))

        val commentsActionList: MutableList<String> = mutableListOf()
        commentsActionList.add(getString(R.string.copy))
        commentsActionList.add(getString(R.string.delete))
        val commentsActionArray = commentsActionList.toTypedArray()
        alertDialog.setItems(commentsActionArray) { _, i ->
            when (i) {
                0 -> {
                    if (!isSubComment)
                        Utils.copyToClipBoard(
                            requireContext(),
                            (commentObj as Comment).content
                        )
                    else
                        Utils.copyToClipBoard(
                            requireContext(),
                            (commentObj as CommentReplay).content
                        )
                }
                // Deleting a reply sends the parent's id from commentPosition with the reply id,
                // or an empty string when the reply id is null.
                1 -> if (isSubComment) homeVideosViewModel.deleteCommentReply(
                    commentsAdapter.comments[commentPosition].commentId,
                    DeleteCommentReplyRequest((commentObj as CommentReplay).commentReplyId ?: "")
                ) else postsViewModel.deleteComment(
                    DeleteCommentRequest((commentObj as Comment).commentId)
                )
            }
        }
        val alert = alertDialog.create()
        alert.show()
    }
//endregion

}

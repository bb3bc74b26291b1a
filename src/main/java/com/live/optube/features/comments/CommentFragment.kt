/*
 * Shows a video's comments in a bottom-sheet dialog. Pages of comments and replies are loaded
 * through HomeVideosViewModel, and each LiveData observer edits the CommentsAdapter's list in
 * place. Adapter taps arrive through the CommentListener callbacks, which store the target row in
 * commentPosition and subCommentPosition before sending a view-model request. The matching
 * observer later reads those same fields to find the row to change, so the fields must still point
 * at that row when the result arrives. Loading, adding and deleting comments post a sticky
 * UpdateCommentCountEvent tagged with videoPosition.
 */
package com.live.optube.features.comments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.FragmentCommentBinding
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.dialogs.report.ReportBottomSheet.ReportType
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.UpdateCommentCountEvent
import com.live.optube.extensions.getColor
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toUtcString
import com.live.optube.extensions.toast
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.comments.adapters.CommentsAdapter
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
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideoUserInfo
import com.live.optube.features.main.homevideos.ui.video.HomeVideosViewModel
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import kotlin.math.ceil

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

@AndroidEntryPoint
class CommentFragment : Hilt_CommentFragment(), CommentListener {

    /**
     * Inflated in onCreateDialog, which runs before onCreateView; reading binding before then
     * throws because of the non-null assertion.
     */
    private var _binding: FragmentCommentBinding? = null
    private val binding: FragmentCommentBinding
        get() = _binding!!

    /**
     * Assigned from each received page, so totalElements reflects the latest page response. The
     * add and delete handlers check isInitialized because either can run before any page has
     * arrived.
     */
    lateinit var commentList: CommentList
    /**
     * Page numbers start at 1. The scroll listener pre-increments this before requesting, and
     * onLoadingStateChanged uses page 1 to choose between the full loader and the bottom loader.
     */
    var currentPage = 1
    /**
     * Set by loadMoreItems and cleared when a page arrives, so the scroll listener does not
     * request the next page twice.
     */
    var isLoading = false
    var isLastPage = false
    lateinit var commentsAdapter: CommentsAdapter
    /**
     * Index of the comment row the next result applies to, or -1 for none. Callbacks set it and
     * the like, reply, delete and replies observers read it.
     */
    private var commentPosition = -1
    /**
     * Index inside the parent's commentReplies, or -1 when the action targets a top-level comment.
     * onDeleteCommentLiveDataRecived uses it to choose between removing a reply and removing a
     * row.
     */
    private var subCommentPosition = -1
    /**
     * Used as the page size for both comments and replies, and as the divisor when counting reply
     * pages.
     */
    private val pageSize = 10
    /**
     * Holds the text last sent. When the server returns the new id, the add handlers rebuild the
     * local comment or reply from this field.
     */
    private var commentText = ""
    /**
     * Reply paging tracks one comment at a time, identified by repliesCommentId. Switching to
     * another comment resets the page counter to 1 in onLoadReplies.
     */
    private var currentRepliesPage = 1
    private var totalRepliesPages = 0
    private var repliesCommentId = ""
    /**
     * Set when a like or unlike request is sent and cleared in both like result handlers and on an
     * API error. Taps that arrive while it is set send no request.
     */
    private var isLikeApiRunning = false

    /**
     * Read from the "video" argument. Its videoInfo id is required for loading and posting
     * comments; without it no request is sent.
     */
    internal var videoDetails: VideoDetails? = null
    internal val homeVideosViewModel: HomeVideosViewModel by viewModels()
    /**
     * From the "position" argument; sent with every count event and passed to the input sheet for
     * new comments.
     */
    private var videoPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The binding is inflated before super so that onCreateView can return its root. When the
     * dialog is shown, the sheet is sized and expanded and its container background is cleared.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentCommentBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            setupRatio(dialogInterface as BottomSheetDialog)
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and later use the typed getParcelable overload; older versions use the untyped
        // one.
        arguments?.let {
            videoDetails =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("video", VideoDetails::class.java)
                }
                else
                {
                    it.getParcelable("video")
                }

            videoPosition = it.getInt("position")
        }
        // The observers are attached before initViews creates the adapter. This works because
        // LiveData delivers to viewLifecycleOwner only once it is started, which is after
        // onViewCreated returns.
        initCommentsObserver()
        initViews()

        // The first page is requested only when a video id is present; otherwise the list stays
        // empty.
        videoDetails?.videoInfo?.id?.let {
            homeVideosViewModel.getVideoComment(it, currentPage,pageSize)
        }
    }

    /**
     * Called after each page arrives, because the listener is built with
     * commentList.totalElements. Page, last-page and loading state are read live from the
     * fragment's fields. loadMoreItems marks loading and pre-increments the page, so after page 1
     * it requests page 2.
     */
    private fun initRecycleViewScroll() {
        binding.rcComments.addOnScrollListener(object :
            PaginationScrollListener(binding.rcComments.layoutManager as LinearLayoutManager,commentList.totalElements,pageSize) {
            override val currentPage: Int
                get() = this@CommentFragment.currentPage

            override fun isLastPage(): Boolean = this@CommentFragment.isLastPage

            override fun isLoading(): Boolean {
                return this@CommentFragment.isLoading
            }

            override fun loadMoreItems() {
                isLoading = true
                videoDetails?.videoInfo?.id?.let {
                    homeVideosViewModel.getVideoComment(
                        it, ++this@CommentFragment.currentPage,
                        pageSize
                    )
                }
            }
        })
    }


    private fun initViews() {

        // Logged-in users get the input sheet. Otherwise a MainActivity host dismisses this sheet
        // and shows login, a VideosListViewerActivity host opens account creation with a slide-up
        // animation, and any other host does nothing.
        binding.commentInputLayout.setOnClickListener {
            if(ApplicationManager.isLogin()){
                showInputCommentFragmnet(videoPosition,null);
            }else{
                val activity = requireActivity()
                if (activity is MainActivity) {
                    dismiss()
                    (requireActivity() as BaseActivity).showLogin()
                }else if (activity is VideosListViewerActivity) {
                    startActivity(Intent(requireActivity(), CreateAccountActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
                }
            }
        }


        // Starts empty; pages are added through appendToDataSource in onListLiveDataRecived.
        commentsAdapter = CommentsAdapter(arrayListOf(), this)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            LinearLayoutManager(context).orientation
        )

        dividerItemDecoration.setDrawable(ColorDrawable(getColor(R.color.gray3)))
        binding.rcComments.adapter = commentsAdapter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root inflated in onCreateDialog; the inflater argument is not used.
        return binding.root
    }

    /**
     * apiErrorLiveData has two observers: one clears the like flag and shows a toast, the other
     * logs the message.
     */
    fun initCommentsObserver() {
        homeVideosViewModel.commentList.observe(viewLifecycleOwner, ::onListLiveDataRecived)
        homeVideosViewModel.addCommentList.observe(viewLifecycleOwner,::onAddCommentLiveDataReceived)
        homeVideosViewModel.addCommentReplyList.observe(viewLifecycleOwner,::onAddCommentReplayLiveDataRecived)
        homeVideosViewModel.deleteComment.observe(viewLifecycleOwner,::onDeleteCommentLiveDataRecived)
        homeVideosViewModel.deleteCommentReply.observe(viewLifecycleOwner,::onDeleteCommentReplyLiveDataReceived)
        homeVideosViewModel.likeStatus.observe(viewLifecycleOwner,::onLikeCommentLiveDataRecived)
        homeVideosViewModel.replyLikeStatus.observe(viewLifecycleOwner,::onLikeCommentReplyLiveDataReceived)
        homeVideosViewModel.apiErrorLiveData.observe(viewLifecycleOwner,::onErrorLiveDataRecived)
        homeVideosViewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        homeVideosViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateRecived)
        homeVideosViewModel.commentReplies.observe(viewLifecycleOwner, ::onCommentRepliesLiveDataReceived)
    }

    private fun onCommentRepliesLiveDataReceived(commentReplayList: CommentReplayList) {
        // Total reply pages, rounded up; for example 23 replies with a page size of 10 gives
        // ceil(2.3) = 3.
        totalRepliesPages = ceil(commentReplayList.totalElements.toDouble() /pageSize).toInt();



        // On the last page, the row is marked to show replies with no load-more link before the
        // page is appended.
        if(currentRepliesPage == totalRepliesPages){
            commentsAdapter.comments[commentPosition].showHideReplies = true
            commentsAdapter.comments[commentPosition].showLoadMore = false
            commentsAdapter.notifyItemChanged(commentPosition,Unit)
        }
        commentsAdapter.appendCommentReplies(commentPosition, commentReplayList.data.toArrayList())

        // Load-more stays visible only while pages remain. For example, after page 2 of 3 it is
        // true, and after page 3 of 3 it is false.
        commentsAdapter.comments[commentPosition].showLoadMore = currentRepliesPage < totalRepliesPages
        commentsAdapter.notifyItemChanged(commentPosition,Unit)
        // Advanced after each page. Once it passes totalRepliesPages, the next onLoadReplies call
        // collapses the row instead of requesting.
        currentRepliesPage++

    }

    /**
     * Applies a successful like toggle locally to the row chosen in onLikeClicked. For example,
     * likeByMe true with 5 likes becomes false with 4.
     */
    private fun onLikeCommentLiveDataRecived(noData: NoData) {
        val commentData =  commentsAdapter.comments[commentPosition]
        if(commentData.likeByMe){
            commentData.totalLikes = commentData.totalLikes -1 ;
        }else {
            commentData.totalLikes = commentData.totalLikes +1 ;
        }
        commentData.likeByMe = !commentData.likeByMe;
        commentsAdapter.notifyItemChanged(commentPosition,Unit)
        isLikeApiRunning = false;
    }

    /**
     * Same toggle for the reply at subCommentPosition inside the parent at commentPosition, using
     * their current values. The row refresh is posted 100 ms later on the current thread's looper,
     * while the like flag is cleared at once.
     */
    private fun onLikeCommentReplyLiveDataReceived(noData: NoData) {
        val commentData =  commentsAdapter.comments[commentPosition].commentReplies!![subCommentPosition]
        if(commentData.likeByMe!!){
            commentData.totalLikes = commentData.totalLikes!! -1 ;
        }else {
            commentData.totalLikes = commentData.totalLikes!! +1 ;
        }
        commentData.likeByMe = !commentData.likeByMe!!;
        Handler().postDelayed(Runnable {
            commentsAdapter.notifyItemChanged(commentPosition,Unit)
        }, 100)

        isLikeApiRunning = false;
    }

    /**
     * Runs for an error from any request, not only likes. Clearing the flag lets likes be tapped
     * again after a failed request.
     */
    private fun onErrorLiveDataRecived(apiError: ApiError) {
        isLikeApiRunning = false
        toast(getString(R.string.error_message))
    }

    /**
     * Decrements the parent's reply count, removes the reply from the loaded list, then resets
     * both positions to -1.
     */
    private fun onDeleteCommentReplyLiveDataReceived(deleteComment: NoData) {
        commentsAdapter.comments[commentPosition].totalReplies =  commentsAdapter.comments[commentPosition].totalReplies -1;
        commentsAdapter.comments[commentPosition].commentReplies?.removeAt(subCommentPosition);
        commentsAdapter.notifyItemChanged(commentPosition,Unit)
        subCommentPosition = -1;
        commentPosition = -1;
    }

    private fun onDeleteCommentLiveDataRecived(deleteComment: NoData) {
        // A non-negative subCommentPosition means a reply is targeted. Otherwise the whole row is
        // removed and the known total drops by one.
        if(subCommentPosition>-1){
            (commentsAdapter.comments[commentPosition].commentReplies as ArrayList<CommentReplay>).removeAt(subCommentPosition)
            commentsAdapter.notifyDataSetChanged()
            subCommentPosition = -1;
        }else {
            commentsAdapter.comments.removeAt(commentPosition)
            commentsAdapter.notifyItemRemoved(commentPosition)
            if (::commentList.isInitialized) commentList.totalElements = commentList.totalElements - 1
        }
        // This posts the total number of comments as a sticky event, so a subscriber that
        // registers later still receives the latest count.
        EventBus.getDefault()
            .postSticky(UpdateCommentCountEvent(if (::commentList.isInitialized) commentList.totalElements else commentsAdapter.comments.size,videoPosition))
        // The empty view follows the list state after the removal.
        if (commentsAdapter.comments.isEmpty()) {
            binding.llEmptyView.showView()
        } else {
            binding.llEmptyView.hideView()
        }
    }

    private fun onErrorStateRecived(apiError: ApiError?) {
        Timber.v(apiError?.message.toString())
    }

    /**
     * Page 1 shows the full-area loader and later pages show the bottom loader, based on
     * currentPage when the state changes.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            if (currentPage == 1) {
                binding.pbLoadingComments.showView()
            } else {
                binding.pbLoadMoreItems.showView()

            }
        } else {

            if (currentPage == 1) {
                binding.pbLoadingComments.hideView()
            } else {
                binding.pbLoadMoreItems.hideView()
            }

        }
    }

    private fun onListLiveDataRecived(comments: CommentList) {
        // Replaced with each new page, so its total comes from the latest response. A fresh scroll
        // listener is then built with that total.
        commentList = comments
        initRecycleViewScroll();

        commentList.data
        commentsAdapter.appendToDataSource(comments.data.toArrayList())
        EventBus.getDefault()
            .postSticky(UpdateCommentCountEvent(comments.totalElements,videoPosition))
        isLoading = false

        // The empty view appears only when the first page has no items; an empty later page leaves
        // the list visible.
        if (currentPage == 1 && comments.data.isEmpty()) {
            binding.llEmptyView.showView()
        } else {
            binding.llEmptyView.hideView()
        }
    }

    private fun onAddCommentLiveDataReceived(response: AddCommentResponse)
    {
        // Builds the new comment locally from the stored user details, commentText, the server id
        // and the current time in UTC, with zero counts. It is inserted at the top, the list
        // scrolls there, and the total and count event are updated.
        val userDetails = ApplicationManager.getUserDetails()
        val data = Comment(
            VideoUserInfo(
                userDetails?.userId.toString(),
                userDetails?.profilePictureUrl.toString(),
                userDetails?.userName,
                false
            ),
            response.commentId,
            commentText,
            Date().toUtcString(),
            "",
            0,
            0,
            false,
            null

        ) ;
        binding.llEmptyView.hideView()
        commentsAdapter.comments.add(0,data)
        commentsAdapter.notifyDataSetChanged()
        binding.rcComments.scrollToPosition(0);
        if (::commentList.isInitialized) commentList.totalElements =commentList.totalElements +1
        EventBus.getDefault()
            .postSticky(UpdateCommentCountEvent(if (::commentList.isInitialized) commentList.totalElements else commentsAdapter.comments.size,videoPosition))

    }

    private fun onAddCommentReplayLiveDataRecived(replyToCommentResponse: ReplyToCommentResponse) {

            // Builds the new reply locally in the same way, using the returned replyId.
            val userDetails = ApplicationManager.getUserDetails()
            val data = CommentReplay(
                VideoUserInfo(
                    userDetails?.userId.toString(),
                    userDetails?.profilePictureUrl.toString(),
                    userDetails?.userName,
                    false
                ),
                replyToCommentResponse.replyId,
                commentText,
                Date().toUtcString(),
                0,
                false
            );

            // A comment whose replies were never loaded has a null list, so one is created before
            // any add.
            if (commentsAdapter.comments[commentPosition].commentReplies == null){
                commentsAdapter.comments[commentPosition].commentReplies = arrayListOf();
            }
            // The reply is shown only when the thread is expanded. The reply count still
            // increases, so a later load picks the reply up from the server.
            if(commentsAdapter.comments[commentPosition].isExpanded){
                commentsAdapter.comments[commentPosition].commentReplies?.add(data)
            }
            commentsAdapter.comments[commentPosition].totalReplies = commentsAdapter.comments[commentPosition].totalReplies +1
            commentsAdapter.notifyItemChanged(commentPosition,Unit)

    }


    // Opens the sheet fully expanded at 70% of the screen height.
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet!!.layoutParams
        // For example, a 2400 px tall display gives a sheet height of 1680 px.
        layoutParams.height = displaySize(activity)[1] * 70 / 100
        bottomSheet!!.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns {width, height} in pixels from the default display's metrics, read through the host
     * activity's window service.
     */
    private fun displaySize(context: Context?): IntArray {
        val manager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = manager.defaultDisplay
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val width: Int = displayMetrics.widthPixels
        val height: Int = displayMetrics.heightPixels
        return intArrayOf(width, height)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Returns an instance with no arguments; the caller must supply the "video" parcelable and
     * "position" int that onViewCreated reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CommentFragment()
    }

    /**
     * Passes the current draft and a position. For a reply it also passes the target's username
     * and text with isReplay set. The draft typed in the sheet is mirrored into etAddComment
     * through onCommentChanged.
     */
    private fun showInputCommentFragmnet(position: Int, comment: Comment?) {
        val commentSheetFragment = CommentInputFragment()
        val bundle = Bundle()
        bundle.putString("enteredComment", binding.etAddComment.text.toString())
        bundle.putInt("position", position)
        comment?.let {
            bundle.putString("username", it.userInfo.userName)
            bundle.putString("comment", comment.content)
            bundle.putBoolean("isReplay", true)
        }
        commentSheetFragment.arguments = bundle
        commentSheetFragment.commentListner = object : CommentInputListener {
            override fun onCommentChanged(newString: String) {
                binding.etAddComment.setText(newString)
            }

            override fun onAddCommentClicked() {
                // Captured before the request because onAddCommentLiveDataReceived builds the
                // local comment from it; the field is cleared afterwards.
                commentText = binding.etAddComment.text.toString()
                videoDetails?.videoInfo?.id?.let {
                    binding.llEmptyView.hideView()
                    homeVideosViewModel.addVideoComment(
                        it,
                        AddVideoCommentRequest(
                            commentText, ""
                        )
                    )
                }
                binding.etAddComment.setText("")
            }

            override fun onReplayCommentClick(newString: String, position: Int) {
                // Records the parent row so that onAddCommentReplayLiveDataRecived appends the
                // reply to the right comment.
                commentPosition = position;
                commentText = newString
                binding.etAddComment.setText(newString)
                homeVideosViewModel.addVideoCommentReplay(
                    videoDetails?.videoInfo?.id?:"",
                    commentsAdapter.comments[position].commentId,
                    CommentReplayRequest(binding.etAddComment.text.toString())
                )
                binding.etAddComment.setText("")
            }
        }
        commentSheetFragment.show(childFragmentManager, commentSheetFragment.tag)
    }

    /**
     * Opens the author's profile by passing "otherUserId"; the reply variant below does the same
     * for a reply author.
     */
    override fun onUserClicked(position: Int, comment: Comment) {
        val bundle = Bundle()
        bundle.putString("otherUserId", comment.userInfo.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        startActivity(intent)
    }

    override fun onSubCommentUserClicked(position: Int, comment: CommentReplay) {
        val bundle = Bundle()
        bundle.putString("otherUserId", comment.userInfo.userId)
        val intent = Intent(requireActivity(), OtherUserActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        startActivity(intent)
    }

    override fun onLongPressClicked(position: Int, comment: Comment) {
        // Own comments open the copy/delete dialog; comments by others have their text copied
        // directly. The positions are set while the dialog waits for a choice, so a delete can use
        // them.
        if(comment.userInfo.userId == ApplicationManager.getUserDetails()?.userId){
            showCommentsAlert(comment,false)
            commentPosition = position ;
            subCommentPosition = -1 ;

        }else{
            Utils.copyToClipBoard(requireContext(), comment.content);
        }

    }

    override fun onSubCommentLongPressClicked(parentPosition: Int, position: Int, commentReplay: CommentReplay) {
        // Both positions are set before the ownership check, so a plain copy also updates them.
        subCommentPosition = position ;
        commentPosition = parentPosition ;

        if(commentReplay.userInfo.userId == ApplicationManager.getUserDetails()?.userId){
            showCommentsAlert(commentReplay,true)

        }else{
            Utils.copyToClipBoard(requireContext(), commentReplay.content);
        }
    }

    /**
     * A single flag covers comment and reply likes, so only one like request is in flight at a
     * time.
     */
    override fun onLikeClicked(position: Int, comment: Comment) {

        if (ApplicationManager.isLogin()) {
            if(!isLikeApiRunning){
                commentPosition = position ;
                homeVideosViewModel.likeDislikeComment(comment.commentId)
                isLikeApiRunning = true
            }
        } else {
            val activity = requireActivity()
            if (activity is MainActivity) {
                dismiss()
                (requireActivity() as BaseActivity).showLogin()
            }else if (activity is VideosListViewerActivity) {
                startActivity(Intent(requireActivity(), CreateAccountActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
            }
        }
    }

    override fun onLikeReplyClicked(position: Int, commentReplay: CommentReplay) {
        if (ApplicationManager.isLogin()) {
            if(!isLikeApiRunning){
                subCommentPosition = position ;
                // Finds the parent row by identity, checking which comment's loaded replies
                // contain this exact object; the result is -1 if none does.
                commentPosition = commentsAdapter.comments.indexOfFirst { it.commentReplies?.any { reply -> reply === commentReplay } == true }
                homeVideosViewModel.likeDislikeCommentReply(
                    commentReplay.commentReplyId!!
                )
                isLikeApiRunning = true
            }
        } else {
            val activity = requireActivity()
            if (activity is MainActivity) {
                dismiss()
                (requireActivity() as BaseActivity).showLogin()
            }else if (activity is VideosListViewerActivity) {
                startActivity(Intent(requireActivity(), CreateAccountActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
            }
        }
    }

    override fun onReplayClicked(position: Int, comment: Comment) {
        if (ApplicationManager.isLogin()) {
            showInputCommentFragmnet(position,comment);

        } else {
            val activity = requireActivity()
            if (activity is MainActivity) {
                dismiss()
                (requireActivity() as BaseActivity).showLogin()
            }else if (activity is VideosListViewerActivity) {
                startActivity(Intent(requireActivity(), CreateAccountActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
            }
        }
    }

    /**
     * Tapping a different comment restarts its replies at page 1. Page 1, or any page up to the
     * total, shows the loader and requests that page. Past the total the thread is collapsed; for
     * example, with 2 pages the third tap collapses it.
     */
    override fun onLoadReplies(position: Int, comment: Comment) {
        if(repliesCommentId!=comment.commentId){
            currentRepliesPage =1;
        }
        repliesCommentId = comment.commentId
        commentPosition = position
        if(currentRepliesPage == 1){
            commentsAdapter.showRepliesLoader(true, position)
            homeVideosViewModel.getCommentReplies(comment.commentId,currentRepliesPage,pageSize)
        }else if(currentRepliesPage<=totalRepliesPages){
            commentsAdapter.showRepliesLoader(true, position)
            homeVideosViewModel.getCommentReplies(comment.commentId,currentRepliesPage,pageSize)
        }else {
            commentsAdapter.comments[commentPosition].showHideReplies =true;
            commentsAdapter.comments[commentPosition].isExpanded =false;
            commentsAdapter.notifyItemChanged(position,Unit)
        }

    }

    override fun scrollToPosition(position: Int, comment: Comment) {
        binding.rcComments.scrollToPosition(position);
    }

    override fun onReportClicked(position: Int, comment: Comment) {
        // Comments and replies both go through reportComment, differing only in their id and
        // ReportType.
        reportComment(comment.commentId,getString(R.string.report_comment),ReportType.COMMENT)

    }

    override fun onReplyReportClicked(position: Int, commentReplay: CommentReplay) {
        reportComment(commentReplay.commentReplyId!!,getString(R.string.report_comment),ReportType.REPLY)
    }

    /**
     * Opens the report sheet for the given id and type; its completion callback does nothing.
     */
    private fun reportComment(id: String, title: String, reportType: ReportType) {
        val reportBottomSheet = ReportBottomSheet.newInstance(
            id,
            reportType,
            title
        ) {

        }
        reportBottomSheet.show(childFragmentManager, "report_dialog")

    }

    /**
     * commentObj must be a CommentReplay when isSubComment is true and a Comment otherwise,
     * because each branch casts it to that type. Option 0 copies the text; option 1 sends a
     * delete, and for a reply it uses the parent's id found through commentPosition. Any other
     * index resets both positions.
     */
    fun showCommentsAlert(commentObj:Any,isSubComment:Boolean){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.select_action))
        val options: Array<CharSequence> = arrayOf(getString(R.string.copy),getString(R.string.delete))
        builder.setItems(options) { dialog, pos ->
            when (pos) {
                0 -> {
                    if(isSubComment){
                        Utils.copyToClipBoard(requireContext(), (commentObj as CommentReplay).content);

                    }else {
                        Utils.copyToClipBoard(requireContext(), (commentObj as Comment).content);
                    }
                }
                1 -> {
                    if(!isSubComment){
                        homeVideosViewModel.deleteComment(DeleteCommentRequest((commentObj as Comment).commentId))
                    }else {
                        homeVideosViewModel.deleteCommentReply((commentsAdapter.comments[commentPosition].commentId),
                            DeleteCommentReplyRequest((commentObj as CommentReplay)?.commentReplyId?:""))
                    }
                }else -> {
                        subCommentPosition = -1;
                        commentPosition = -1;
                    }
            }
        }
        val dialog: Dialog = builder.create()
        dialog.show()
    }
}

/*
 * Shows a nearly full-height bottom sheet that lists the users who liked one post, loading them a
 * page at a time, and lets the viewer open a liker's profile or follow them. onCreateDialog
 * inflates the binding before onCreateView hands back its root. onViewCreated then reads the post
 * id, builds the adapter, registers observers and asks for page 1. Each page response reinstalls
 * the scroll listener with the latest total; scrolling increments the shared page counter and sets
 * isLoading, and an error rolls both back. A follow tap stores the row index so the follow result
 * can mark that row.
 */
package com.live.optube.features.main.posts.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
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
import com.live.optube.databinding.StorySeenByBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.main.posts.adapters.PostLikersAdapter
import com.live.optube.features.main.posts.models.response.PostLikersListResponse
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PostLikersBottomSheet : Hilt_PostLikersBottomSheet() {

    private var _binding: StorySeenByBottomSheetBinding? = null
    /**
     * Throws if read before onCreateDialog has assigned _binding.
     */
    private val binding get() = _binding!!
    private var postId: String? = null
    private lateinit var postLikersAdapter: PostLikersAdapter
    private val postsViewModel by viewModels<PostsViewModel>()
    private val otherUserViewModel by viewModels<OtherUserViewModel>()
    /**
     * One-based page counter, shared with the scroll listener through currentPage.
     */
    private var page = 1
    /**
     * True only while a load-more request is in flight; the first-page request in onViewCreated
     * never sets it.
     */
    private var isLoading = false
    private val pageSize = 20
    /**
     * Stays -1 until a follow button is tapped; onFollowLiveDataReceived uses it as the adapter
     * position.
     */
    private var selectedIndex = -1

    companion object {
        @JvmStatic
        fun newInstance(postId: String): PostLikersBottomSheet {
            return PostLikersBottomSheet().apply {
                arguments = Bundle().apply {
                    // Read back under the same key by initArgs.
                    putString("postId", postId)
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private fun initRecycleView() {
        postLikersAdapter = PostLikersAdapter(requireContext(),
            arrayListOf(), { postUserDetails ->
                val bundle = Bundle()
                bundle.putString("otherUserId", postUserDetails.userId)
                val intent = Intent(requireActivity(), OtherUserActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }, { user: PostUserDetails, i: Int ->
                selectedIndex = i
                otherUserViewModel.followUser(FollowUserRequest(user.userId))
            })
        binding.rcLikers.adapter = postLikersAdapter
    }


    private fun initObservables() {
        with(postsViewModel) {
            postsLikersList.observe(this@PostLikersBottomSheet, ::onPostLikersRequestsReceived)
            apiErrorLiveData.observe(this@PostLikersBottomSheet, ::onErrorLiveDataReceived)
            isLoading().observe(this@PostLikersBottomSheet, ::onLoadingDataReceived)
        }
        otherUserViewModel.followUser.observe(this, ::onFollowLiveDataReceived)
        otherUserViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
    }

    private fun onFollowLiveDataReceived(noData: NoData) {
        // Marks the row followed locally and redraws only that item instead of reloading the list.
        postLikersAdapter.list[selectedIndex].followedByMe = true
        postLikersAdapter.notifyItemChanged(selectedIndex)
    }


    private fun onLoadingDataReceived(isLoading: Boolean) {
        // The page is already incremented before a load-more request, so the first request uses
        // the large spinner and requests for page 2 and later use the bottom one.
        if (page == 1) binding.pbLoadingLikes.showView(isLoading)
        else binding.pbLoadMoreItems.showView(isLoading)
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // Rolls back only a failed load-more. If page 3 fails, page returns to 2, so the next
        // scroll asks for page 3 again. A failed first page leaves page at 1.
        if (isLoading) {
            isLoading = false
            page--
        }
        toast(text = getString(R.string.error_message))
    }

    private fun onPostLikersRequestsReceived(postLikersListResponse: PostLikersListResponse) {
        // The empty view is decided only on the first page, so a later empty page doesn't hide
        // rows already shown.
        if (page == 1) binding.llEmptyView.showView(postLikersListResponse.totalElements == 0)
        initRecycleViewScroll(postLikersListResponse.totalElements)
        postLikersAdapter.appendData(postLikersListResponse.likers.toArrayList())
        isLoading = false
    }


    private fun initRecycleViewScroll(totalElements: Int) {
        // Removes the previous listener so that only one listener, holding the newest
        // totalElements, triggers loads.
        binding.rcLikers.clearOnScrollListeners()
        binding.rcLikers.addOnScrollListener(object : PaginationScrollListener(
            binding.rcLikers.layoutManager as LinearLayoutManager, totalElements, pageSize
        ) {
            override val currentPage: Int get() {
                return page
            }

            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                isLoading = true
                // Pre-increment: with page at 1, the request asks for page 2 and page is already 2
                // when the response or error arrives.
                postsViewModel.getPostLikers(++page, pageSize, postId.toString())
            }
        })
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because onCreateDialog runs before onCreateView, which only returns
        // binding.root.
        _binding = StorySeenByBottomSheetBinding.inflate(LayoutInflater.from(context))
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet container is resized on show, once the dialog's design_bottom_sheet view
            // can be found.
            setOnShowListener { di ->
                setupRatio(di as BottomSheetDialog)
                (findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundResource(android.R.color.transparent)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: postId must be set before the request, and the adapter must exist before
        // observers whose handlers touch postLikersAdapter.
        initArgs()
        initRecycleView()
        initObservables()
        initViews()
        // A missing argument makes postId null, which toString() sends as the text "null".
        postsViewModel.getPostLikers(page, pageSize, postId.toString())

    }

    private fun initArgs() {
        arguments?.let {
            postId = it.getString("postId")
        }
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    private fun onErrorLiveDataRecived(apiError: ApiError) {
        toast(text = getString(R.string.error_message))
    }


    override fun onResume() {
        super.onResume()

    }

    // Sizes the sheet to 99% of the display height and opens it fully expanded.
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        // Integer arithmetic on the height in pixels: a 2000 px tall display gives 2000 * 99 / 100
        // = 1980 px.
        layoutParams.height = displaySize(activity)[1] * 99 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns width and height in pixels, in that order, from the default display's metrics;
     * setupRatio uses index 1.
     */
    private fun displaySize(context: Context?): IntArray {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        return intArrayOf(widthPixels, heightPixels)
    }

}

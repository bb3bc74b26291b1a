/*
 * Shows, in a nearly full-height bottom sheet, the gifts sent to one post, loaded page by page.
 * The post id travels in the fragment arguments. onViewCreated reads that id, builds the adapter,
 * subscribes to the view model's LiveData and then requests page 1. Each gifts response appends
 * its rows and installs a new scroll listener, which raises page and requests the next page. The
 * listener and the response handler share the page and isLoading fields, and tapping a gifter
 * opens that user's profile.
 */
package com.live.optube.features.gitfs.topgifters.dialogs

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.GiftViewerBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.gitfs.topgifters.adapters.IncomingGiftAdapter
import com.live.optube.features.gitfs.topgifters.models.response.PostGiftsListResponse
import com.live.optube.features.main.posts.models.response.PostLikersListResponse
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GiftViewerBottomSheet : Hilt_GiftViewerBottomSheet() {

    /**
     * Inflated in onCreateDialog, which runs before onCreateView, so onCreateView can return
     * binding.root.
     */
    private var _binding: GiftViewerBottomSheetBinding? = null
    /**
     * Throws if read before onCreateDialog has inflated the layout.
     */
    private val binding get() = _binding!!
    private lateinit var incomingGiftAdapter: IncomingGiftAdapter
    private val postsViewModel by viewModels<PostsViewModel>()
    /**
     * One-based page index; the handlers compare it with 1 to tell the first load from the
     * load-more requests.
     */
    var page = 1
    var postId: String? = null
    private val pageSize = 20
    /**
     * The scroll listener sets this before it asks for the next page, and a gifts response clears
     * it, so a fast scroll cannot send the same page twice.
     */
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private fun initRecycleView() {
        incomingGiftAdapter = IncomingGiftAdapter(arrayListOf())
        binding.rcLikers.adapter = incomingGiftAdapter
        // A tapped row opens the other user's screen, passing their id under the key
        // "otherUserId".
        incomingGiftAdapter.callback = { otherUserInfo ->
            Bundle().apply bundle@{
                putString("otherUserId", otherUserInfo.userId)
                Intent(requireActivity(), OtherUserActivity::class.java)
                    .apply {
                        putExtras(this@bundle)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.also {
                        startActivity(it)
                    }
            }
        }
    }

    private fun initObservables() {
        postsViewModel.apply {
            apiErrorLiveData.observe(this@GiftViewerBottomSheet) { onErrorLiveDataReceived(it) }
            isLoading.observe(this@GiftViewerBottomSheet) { onLoadingDataReceived(it) }
            postGifts.observe(this@GiftViewerBottomSheet) { onPostGiftsRequestsReceived(it) }
        }
    }

    private fun onPostGiftsRequestsReceived(postGiftsListResponse: PostGiftsListResponse) {
        // The empty view is toggled only for the first page, so a later empty page leaves the list
        // that is already shown alone.
        if (page == 1) binding.llEmptyView.showView(postGiftsListResponse.postGifts.isEmpty())
        isLoading = false
        // The listener is rebuilt on each response so that it pages against the latest
        // totalElements.
        initRecycleViewScroll(postGiftsListResponse.totalElements)
        incomingGiftAdapter.appendData((postGiftsListResponse.postGifts).toArrayList())
    }

    /**
     * The parameter here is the view model's loading flag and hides the field of the same name.
     * Page 1 shows the main spinner, and later pages show the smaller load-more bar.
     */
    private fun onLoadingDataReceived(isLoading: Boolean) {
        if (page == 1) {
            binding.pbLoadingLikes.showView(isLoading)
        } else {
            binding.pbLoadMoreItems.showView(isLoading)
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onPostLikersRequestsReceived(postLikersListResponse: PostLikersListResponse) {
        binding.tvNoRequests.showView(postLikersListResponse.totalElements == 0)
        initRecycleViewScroll(postLikersListResponse.totalElements)
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        // Clearing first keeps only one listener, since every response installs a new one.
        binding.rcLikers.clearOnScrollListeners()
        binding.rcLikers.addOnScrollListener(object : PaginationScrollListener(
            binding.rcLikers.layoutManager as LinearLayoutManager,
            totalElements,
            pageSize
        ) {

            // The page count goes up before the request, so after page 1 the next call asks for
            // page 2 with pageSize 20.
            override fun loadMoreItems() {
                isLoading = true
                page++
                postsViewModel.getPostGifts(postId.toString(), page, pageSize)
            }

            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Gives the listener the live page value on each read instead of a copy taken when the
            // listener was built.
            override val currentPage: Int get() {
                return page
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here from the fragment context so that the binding already exists when
        // onCreateView returns its root.
        _binding = GiftViewerBottomSheetBinding.inflate(LayoutInflater.from(context))
        return super.onCreateDialog(savedInstanceState).apply {
            // Sizing waits for the show event, when the dialog's design_bottom_sheet container can
            // be found.
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                setupRatio(bottomSheetDialog)
                val sheet =
                    findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
                // A transparent container lets the layout's own background and shape show.
                sheet.setBackgroundResource(android.R.color.transparent)

            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initArgs must run before the first request so that postId is set.
        initArgs()
        initRecycleView()
        initObservables()
        initViews()
        postsViewModel.getPostGifts(postId.toString(), page, pageSize)
    }

    private fun initArgs() {
        arguments?.apply {
            postId = getString("postId")
        }
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    private fun onErrorLiveDataRecived(it: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = displaySize(activity)[1]
        // The sheet gets 99 percent of the display height in integer pixels, for example 2000 px
        // gives 1980 px.
        layoutParams.height = windowHeight * 99 / 100
        bottomSheet.layoutParams = layoutParams
        // Expanding at once stops the sheet from opening at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns the default display's width and height in pixels, with index 0 as width and index 1
     * as height.
     */
    private fun displaySize(context: Context?): IntArray {
        val display =
            (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        return intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    override fun onResume() {
        super.onResume()
    }
    companion object {
        /**
         * Puts postId in the arguments bundle, which initArgs reads back, and arguments also
         * survive fragment recreation.
         */
        @JvmStatic
        fun newInstance (postId: String) =
            GiftViewerBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("postId", postId)
                }
            }
    }
}

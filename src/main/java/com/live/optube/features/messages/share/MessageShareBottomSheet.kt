/*
 * A bottom sheet that lists the user's followers and followings in pages and sends the shared
 * entity to a chosen user as a chat message. onCreateDialog inflates the binding before
 * onCreateView returns its root. onViewCreated reads the arguments, builds the adapter, subscribes
 * to the view model and requests page one. Each followers response adds to one growing list and
 * reinstalls the scroll listener. That listener, the loading observer and the error handler share
 * the page and isLoading fields. A tap on a row's send button logs an engagement event and hands
 * the message to ChatManager.
 */
package com.live.optube.features.messages.share

import android.app.Dialog
import android.content.Context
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
import com.live.optube.databinding.ShareMessageBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.getColor
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.adapters.ShareMessageAdapter
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.messages.viewholders.ShareMessageViewHolder
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint

/*This file contains the MessageShareBottomSheet class which itself contains all the
logic and methods to show the users list and allows you to send the shared content to them as a chat message
*/

@AndroidEntryPoint
class MessageShareBottomSheet : Hilt_MessageShareBottomSheet() {

    /**
     * Lateinit, so it must exist before the first followers response; onViewCreated calls
     * initRecycleView before initObservables for that reason.
     */
    private lateinit var shareMessageAdapter: ShareMessageAdapter
    /**
     * The three entity fields are filled by initArgs and stay null if an argument is absent.
     */
    private var entityId: String? = null
    private var entityImage: String? = null
    private var entityDesc: String? = null
    private var shareMessageType: MessageType? = null
    /**
     * Used both as the request size and as the threshold given to the pagination listener.
     */
    private val pageSize = 20
    /**
     * Set only by loadMoreItems for pages after the first. It is cleared by a response or an
     * error, so the error handler can tell a failed further page apart.
     */
    private var isLoading = false
    /**
     * Holds every page received so far. It is cleared when page 1 arrives, and the adapter gets a
     * copy after each response.
     */
    private val followers = ArrayList<FollowFollowing>()
    private var _binding: ShareMessageBottomSheetBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding.
     */
    private val binding get() = _binding!!
    private val messagesViewModel: MessagesViewModel by viewModels()
    /**
     * One-based; the scroll listener increments it before each further request.
     */
    private var page = 1

    /*
     *Initialize the fragment with new instance and take the required
     *parameters
     */
    companion object {

        /**
         * These keys must match the ones initArgs reads back.
         */
        @JvmStatic
        fun newInstance(
            entityId: String,
            entityDesc: String,
            entityImage: String,
            entityType: MessageType
        ): MessageShareBottomSheet {
            return MessageShareBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("actionTypeReferenceId", entityId)
                    putString("entityDesc", entityDesc)
                    putString("entityImage", entityImage)
                    // MessageType travels as a Serializable and is restored by a cast in initArgs.
                    putSerializable("actionType", entityType)
                }
            }
        }
    }

    /*
     * logic to initialize the recycleview
     * and to send the shared content to the selected user
     */

    private fun initRecycleView() {
        shareMessageAdapter =
            ShareMessageAdapter(requireContext(), ArrayList()) { followingModel: FollowFollowing, pos ->
                var holder = binding.rcFollowers.findViewHolderForAdapterPosition(pos) as ShareMessageViewHolder
                // Tinting the button and making it unclickable on this row blocks repeated sends
                // to the same user.
                holder.binding.btnSend.setColorFilter(getColor(R.color.amaranth))
                holder.binding.btnSend.isClickable = false;
                holder.binding.btnSend.isFocusable = false;
                AppEventsManager.logEvent(
                    ContentEngagementEvent(
                        when (shareMessageType!!) {
                            MessageType.VIDEO -> "video"
                            MessageType.LIVE -> "live"
                            MessageType.POST -> "post"
                            else -> ""
                        },
                        entityId ?: "",
                        "share_chat"
                    )
                )
                // ChatManager builds the message. A non-null msg from its callback goes to the
                // view model, and a success comes back through shareMessage to
                // onShareDataReceived.
                ChatManager.sendMessageByType(
                    requireContext(),
                    shareMessageType!!,
                    entityId.toString(),
                    entityImage.toString(),
                    entityDesc,
                    followingModel.agoraUserId.toString(),
                    followingModel.userId,
                    null
                ) { _, msg ->
                    msg?.let { messagesViewModel.sendMessage(it) }
                }
            }
        binding.rcFollowers.adapter = shareMessageAdapter
    }

    private fun initObservables() {
        // Error, loading and share results are observed with the fragment as owner, while
        // followers use the view's lifecycle.
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        messagesViewModel.isLoading().observe(this, ::onLoadingDataReceived)
        messagesViewModel.shareMessage.observe(this, ::onShareDataReceived)
        messagesViewModel.followersResponse.observe(
            viewLifecycleOwner,
            ::onFollowersLiveDataReceived
        )
    }

    private fun onShareDataReceived(data: NoData) {
        (activity as BaseActivity).hideProgressDialog()
        toast(getString(R.string.share_done_successfully))
    }

    private fun onFollowersLiveDataReceived(data: FollowFollowingResponse) {
        isLoading = false
        // Runs on every response so the listener always holds the latest totalElements.
        initRecycleViewScroll(data.totalElements)
        // Example: page 1 replaces the list with 20 users, and a page 2 response appends 20 more
        // for 40.
        if (page == 1) followers.clear()
        followers.addAll(data.data.toArrayList())
        // A new ArrayList is passed so the adapter never shares the followers instance.
        shareMessageAdapter.setDataSource(ArrayList(followers))
    }


    private fun onLoadingDataReceived(isLoading: Boolean) {
        // The first page shows the main loader, and later pages show the load-more bar at the
        // bottom.
        if (page == 1) {
            binding.pbLoadingRequests.showView(isLoading)
        } else {
            binding.pbLoadMoreItems.showView(isLoading)
        }
    }

    private fun onErrorLiveDataReceived(error: ApiError) {
        // A failed further page is requested again on the next scroll
        if (isLoading) page--
        isLoading = false
        toast(getString(R.string.error_message))
    }

    //loads the next page of followed users while scrolling
    private fun initRecycleViewScroll(totalElements: Int) {
        // Removing earlier listeners keeps repeated responses from stacking several listeners that
        // would each request pages.
        binding.rcFollowers.clearOnScrollListeners()
        binding.rcFollowers.addOnScrollListener(object :
            PaginationScrollListener(binding.rcFollowers.layoutManager as LinearLayoutManager, totalElements, pageSize) {
            override val currentPage: Int
                get() = page
            override fun isLoading(): Boolean = isLoading


            // Never reports a last page, so any stop depends on how PaginationScrollListener uses
            // totalElements and pageSize.
            override fun isLastPage(): Boolean = false
            override fun loadMoreItems() {
                isLoading = true
                // Pre-increment means a scroll while on page 1 requests page 2, and page stays 2
                // unless an error rolls it back.
                messagesViewModel.getFollowersFollowing(++page, pageSize, FollowType.BOTH.type)
            }

        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because onCreateDialog runs before onCreateView, which only returns
        // binding.root.
        _binding = ShareMessageBottomSheetBinding.inflate(LayoutInflater.from(context))
        val dg = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can only be found once the dialog is shown.
        dg.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
            val parentLayout =
                dg.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // Clearing the container's background leaves only the inflated layout's own background
            // visible.
            parentLayout.setBackgroundResource(android.R.color.transparent)
        }
        return dg
    }

    /*
     *Initialize all methods
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initRecycleView()
        initObservables()
        initViews()
        // The first request uses page 1; every later page comes from the scroll listener.
        messagesViewModel.getFollowersFollowing(page, pageSize, FollowType.BOTH.type)
    }

    /* get the required parameters from the arguments*/

    private fun initArgs() {
        arguments?.let {
            entityId = it.getString("actionTypeReferenceId")
            entityDesc = it.getString("entityDesc")
            entityImage = it.getString("entityImage")
            // A nullable cast, so a missing argument yields null rather than an exception here.
            shareMessageType = it.getSerializable("actionType") as MessageType?
        }
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivThumb.loadImage(entityImage)
        // Example: entityDesc "Sunset" with a post string "Post" gives "Sunset post".
        binding.tvShareMessage.text = "$entityDesc ${getString(R.string.post).lowercase()}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the view already inflated in onCreateDialog.
        return binding.root
    }

    /*
    * Expand the bottom sheet to 80% of the screen height.
    */

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        // Example: a 2000 px tall display gives a sheet height of 1600 px.
        val height = getDisplaySize(activity)[1] * 80 / 100
        layoutParams.height = height
        bottomSheet.layoutParams = layoutParams
        // Expanding makes the sheet open at the full height just set rather than at its peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getDisplaySize(context: Context?): IntArray {
        val grid = IntArray(2)
        // If activity is null, the cast of null to WindowManager throws.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        grid[0] = displayMetrics.widthPixels
        // Index 1 holds the height that setupRatio reads; index 0 holds the width.
        grid[1] = displayMetrics.heightPixels
        return grid
    }
}

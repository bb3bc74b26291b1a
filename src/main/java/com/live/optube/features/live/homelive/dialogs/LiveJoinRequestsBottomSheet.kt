/*
 * Shows a paged list of requests to join a live session and lets the host accept or reject each
 * one through LiveViewModel. onCreateDialog inflates the binding that onCreateView returns, then
 * onViewCreated reads the live id, builds the adapter, subscribes to the view model and requests
 * page 1. Each page result is appended to the adapter and its total is passed to the caller's
 * callback, while accept and reject results remove the row stored in selectedPosition. The page,
 * isLoading and scroll-listener state is shared by the scroll listener, the loading indicator and
 * the error handler.
 */
package com.live.optube.features.live.homelive.dialogs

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
import com.live.optube.R
import com.live.optube.databinding.JoinReuestsBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.live.homelive.adapters.JoinLiveRequestsAdapter
import com.live.optube.features.live.homelive.models.request.AcceptRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.RejectRequestToJoinRequest
import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import com.live.optube.features.live.homelive.models.response.RequestJoinLive
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel
import com.live.optube.utils.PaginationScrollListener

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class LiveJoinRequestsBottomSheet : Hilt_LiveJoinRequestsBottomSheet() {
    private var _binding: JoinReuestsBottomSheetBinding? = null

    /**
     * Throws if read before onCreateDialog assigns _binding.
     */
    private val binding
        get() = _binding!!

    private lateinit var joinLiveRequestsAdapter: JoinLiveRequestsAdapter
    private var liveId: String? = null
    /**
     * One slot for all rows: each accept or reject click overwrites it, and the next response
     * removes whatever position was stored last.
     */
    private var selectedPosition: Int = -1
    /**
     * True only while a page after the first is in flight, set by the scroll listener and cleared
     * by a page result or an error.
     */
    private var isLoading = false
    private var page = 1
    private val pageSize = 20
    /**
     * No-op unless set through newInstance; it receives totalElements after a page arrives, or the
     * loaded row count after an accept.
     */
    private var callback: (Int) -> Unit = {}

    private val liveViewModel: LiveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private fun initRecycleView() {
        val listener = object : LiveApproveListener {
            override fun onAcceptUserClicked(requestJoinLive: RequestJoinLive, position: Int) {
                selectedPosition = position
                // If no liveId argument was read, liveId.toString() sends the text "null".
                liveViewModel.acceptRequestToJoin(
                    AcceptRequestToJoinRequest(requestJoinLive.userId, liveId.toString())
                )

            }

            override fun onRejectUserClicked(requestJoinLive: RequestJoinLive, position: Int) {
                selectedPosition = position
                liveViewModel.rejectRequestToJoin(
                    RejectRequestToJoinRequest(requestJoinLive.userId, liveId.toString())
                )

            }

        }

        joinLiveRequestsAdapter = JoinLiveRequestsAdapter(requireContext(), arrayListOf(), listener)
        binding.rcRequests.adapter = joinLiveRequestsAdapter

    }

    private fun initObservables() {
        // Observers are bound to the fragment itself as lifecycle owner.
        liveViewModel.joinLiveRequests.observe(this, ::joinLiveRequestsReceived)
        liveViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        liveViewModel.isLoading().observe(this, ::onLoadingDataReceived)
        liveViewModel.acceptRequestToJoin.observe(this, ::onAcceptRequestToJoinDataReceived)
        liveViewModel.rejectRequestToJoin.observe(this, ::onRejectRequestToJoinDataReceived)
    }

    private fun onRejectRequestToJoinDataReceived(noData: NoData) {
        // With row 3 clicked, item 3 is removed from the list and notifyItemRemoved(3) animates it
        // out.
        joinLiveRequestsAdapter.list.removeAt(selectedPosition)
        joinLiveRequestsAdapter.notifyItemRemoved(selectedPosition)
    }

    private fun onAcceptRequestToJoinDataReceived(noData: NoData) {

        // Dismissal comes first, but the list update and callback below still run.
        this.dismiss()

        joinLiveRequestsAdapter.list.removeAt(selectedPosition)
        joinLiveRequestsAdapter.notifyItemRemoved(selectedPosition)

        // Passes the loaded row count rather than totalElements: with 20 of 45 rows loaded,
        // accepting one reports 19.
        callback(joinLiveRequestsAdapter.list.size)

        binding.tvNoRequests.showView(joinLiveRequestsAdapter.list.size == 0)
    }

    private fun onLoadingDataReceived(isLoading: Boolean) {
        // Page 1 uses the full loader, while later pages use the load-more footer.
        if (page == 1) binding.pbLoadingRequests.showView(isLoading)
        else binding.pbLoadMoreItems.showView(isLoading)
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // A failed further page is requested again on the next scroll.
        if (isLoading) {
            isLoading = false
            // After ++page moved from 1 to 2, a failed load returns page to 1, so the next scroll
            // asks for 2 again; errors while isLoading is false only toast.
            page--
        }
        toast(getString(R.string.error_message))
    }

    private fun joinLiveRequestsReceived(joinLiveRequestList: JoinLiveRequestList) {
        isLoading = false
        binding.tvNoRequests.showView(joinLiveRequestList.totalElements == 0)
        // The scroll listener is rebuilt on every page so it carries the latest totalElements.
        initRecycleViewScroll(joinLiveRequestList.totalElements)
        joinLiveRequestsAdapter.appendDataSource(joinLiveRequestList.joinRequests)
        callback(joinLiveRequestList.totalElements)
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        // Clearing first keeps exactly one pagination listener attached.
        binding.rcRequests.clearOnScrollListeners()
        binding.rcRequests.addOnScrollListener(object : PaginationScrollListener(
            binding.rcRequests.layoutManager as LinearLayoutManager,
            totalElements, pageSize
        ) {
            override val currentPage: Int get() = page
            // This listener never reports a last page itself.
            override fun isLastPage(): Boolean = false
            override fun isLoading(): Boolean = this@LiveJoinRequestsBottomSheet.isLoading

            override fun loadMoreItems() {
                this@LiveJoinRequestsBottomSheet.isLoading = true
                // Pre-increment means page 1 requests page 2, and page then holds the number in
                // flight.
                liveViewModel.getLiveJoinRequests(++page, pageSize)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, callback: (Int) -> Unit
        ): LiveJoinRequestsBottomSheet {
            return LiveJoinRequestsBottomSheet().apply {
                this.callback = callback
                val bundle = Bundle()
                // initArgs reads this value back under the same "liveId" key.
                bundle.putString("liveId", liveId)
                arguments = bundle
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DialogFragment calls onCreateDialog before onCreateView, so _binding is already set
        // here.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = JoinReuestsBottomSheetBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container exists only once the dialog is shown, so sizing and
        // background wait for this listener.
        dialog.setOnShowListener { di ->
            setupRatio(di as BottomSheetDialog)

            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // Clears the container background so the layout's own background shows.
            bottomSheet.setBackgroundResource(android.R.color.transparent)

        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        // The adapter must exist before initObservables, since any observer may touch it.
        initRecycleView()
        initObservables()
        initViews()
        // The first request is made only after the observers are in place.
        liveViewModel.getLiveJoinRequests(page, pageSize)
    }

    private fun initArgs() {
        arguments?.let {
            liveId = it.getString("liveId")
        }
    }

    private fun initViews() {

        binding.ivClose.setOnClickListener {
            dismiss()
        }

    }

    private fun onErrorLiveDataRecived(apiError: ApiError) {

        toast(getString(R.string.error_message))

    }

    // Sizes the bottom sheet to half of the screen height and expands it
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from<View>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        // Integer math: a 2000 px tall screen gives 2000 * 50 = 100000, then 100000 / 100 = 1000
        // px.
        val heightPerc = displaySize(activity)[1] * 50
        val heightFinal = heightPerc / 100

        layoutParams.height = heightFinal
        bottomSheet.setLayoutParams(layoutParams)

        // Expanding opens the sheet at the full half-screen height instead of a peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun displaySize(context: Context?): IntArray {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // Index 0 is width and index 1 is height, both in pixels of the default display.
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    override fun onResume() {
        super.onResume()
    }


}

/*
 * Shows a bottom sheet with a paged, three-column grid of gifts from GiftViewModel and the user's
 * coin balance from WalletViewModel. onCreateDialog inflates the binding, and onCreateView later
 * returns its root. onViewCreated then builds the adapter, subscribes to the LiveData streams and
 * requests the first page. Each page that arrives is appended to the adapter and installs a new
 * GiftsScrollListener, which reads and advances page and isLoading here to fetch more. Choosing a
 * gift hands it to the callback given to newInstance and closes the sheet, while a long press
 * shows a preview until release.
 */
package com.live.optube.features.gitfs.topgifters.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.SendGiftBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.gitfs.topgifters.adapters.GiftTouchListener
import com.live.optube.features.gitfs.topgifters.adapters.GiftsAdapter
import com.live.optube.features.gitfs.topgifters.models.response.Gift
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel
import com.live.optube.features.recharge.RechargeActivity
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.viewmodels.WalletViewModel
import com.live.optube.managers.ApplicationManager
import com.live.optube.widget.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class GiftsBottomSheet : Hilt_GiftsBottomSheet() {

    internal val giftViewModel by viewModels<GiftViewModel>()
    private val walletViewModel by viewModels<WalletViewModel>()

    /**
     * One-based page number. GiftsScrollListener reads it as currentPage and increments it before
     * each further request, so it always holds the last page requested; onLoadingDataReceived also
     * uses it to choose a spinner.
     */
    internal var page = 1
    private val pageSize = 20

    /**
     * GiftsScrollListener sets this to true when it asks for a page and reports it through
     * isLoading(). onGiftListReceived sets it back to false.
     */
    internal var isLoading = false
    private var _binding: SendGiftBottomSheetBinding? = null
    /**
     * Valid once onCreateDialog has inflated _binding; reading it before then throws.
     */
    private val binding get() = _binding!!
    private lateinit var giftsAdapter: GiftsAdapter
    private var selectedPosition = -1
    private var giftPreviewDialogFragment: GiftPreviewDialogFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initRecycleView() {
        // The constructor lambda and giftTouchListener.onClick both deliver the gift to callback
        // before dismiss(), so the callback runs while the fragment is still attached.
        giftsAdapter = GiftsAdapter(
            requireContext(), ArrayList(),
            { gift ->
                callback(gift)
                dismiss()
            },
            getTouchListeners()
        ) // get gesture

        giftsAdapter.giftTouchListener = object : GiftTouchListener {
            override fun onLongPress(gift: Gift) {
                // The preview is shown through the activity's fragment manager, and onRelease
                // hides it through the same manager.
                GiftPreviewDialogFragment.show(requireActivity().supportFragmentManager, gift.imageUrl)
            }

            override fun onClick(gift: Gift) {
               callback(gift)
                dismiss()
            }

            override fun onRelease(gift: Gift) {
                GiftPreviewDialogFragment.hide(requireActivity().supportFragmentManager)
            }
        }

        binding.rcGifts.apply {
            adapter = giftsAdapter
            // The column count must match the 3 passed to GridSpacingItemDecoration, or the
            // spacing is computed for the wrong number of columns.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    35,
                    true,
                )
            )
            // After the user returns from recharging, onResume asks for the coin total again, so
            // the balance on screen refreshes.
            binding.btRecharge.setOnClickListener {
                val intent = Intent(requireActivity(), RechargeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun onUserCoinCountReceived(totalCoinsResponse: TotalCoinsResponse) {
        binding.tvRemainingCoins.text = totalCoinsResponse.totalCoins.toString()
    }

    /**
     * Observers are bound to the fragment itself rather than viewLifecycleOwner, so they stay
     * registered until the fragment is destroyed.
     */
    private fun initObservables() = with(walletViewModel) {
        totalUserCoins.observe(this@GiftsBottomSheet,::onUserCoinCountReceived)
        with(giftViewModel) {
            giftList.observe(this@GiftsBottomSheet,::onGiftListReceived)
            apiErrorLiveData.observe(this@GiftsBottomSheet,::onErrorLiveDataReceived)
            isLoading().observe(this@GiftsBottomSheet,::onLoadingDataReceived)
        }
    }

    private fun getTouchListeners(): GestureDetector {
        return GestureDetector(
            context, object : GestureDetector.SimpleOnGestureListener() {

                override fun onDown(e: MotionEvent): Boolean {
                    toast(" press")
                    return super.onDown(e)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    toast("click ")
                    return super.onSingleTapUp(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return super.onSingleTapConfirmed(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)

                }
            })
    }


    /**
     * The first page shows the main progress bar and later pages show the load-more bar. Because
     * loadMoreItems increments page before requesting, loading page 2 shows pbLoadMoreItems.
     */
    private fun onLoadingDataReceived(isLoading: Boolean) = with(binding) {
        if(page == 1){
            pbLoadingRequests.showView(isLoading)
        }else{
            pbLoadMoreItems.showView(isLoading)
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onGiftListReceived(giftsListResponse: GiftsListResponse) {
        // Clearing the flag lets the scroll listener request the next page. The listener is then
        // rebuilt with the latest totalElements.
        isLoading = false
        initRecycleViewScroll(giftsListResponse.totalElements)
        giftsAdapter.appendDataSource(giftsListResponse.giftsList)
    }

    private fun initRecycleViewScroll(total: Int){
        // Clearing first keeps only one pagination listener attached, even though a new one is
        // added for every page received.
        binding.rcGifts.clearOnScrollListeners()
        binding.rcGifts.addOnScrollListener(
            GiftsScrollListener(
                total,
                this, binding.rcGifts.layoutManager,
                pageSize
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog runs before onCreateView, so the binding is inflated here with no parent,
        // and onCreateView simply hands back its root.
        _binding = SendGiftBottomSheetBinding.inflate(LayoutInflater.from(context))
        return super.onCreateDialog(savedInstanceState).also {
            // on dialog show listener
            it.setOnShowListener { di ->
                // bottom sheet setup ratio and re-styling itself. :)
                this@GiftsBottomSheet.setupRatio(di as BottomSheetDialog)
                // remove panel background so that our custom background can show up
                val view = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                view!!.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giftPreviewDialogFragment = GiftPreviewDialogFragment()
        initArgs()
        initRecycleView()
        initObservables()
        initViews()
        // Only page 1 is requested here, and later pages come from GiftsScrollListener. The
        // LiveData observers attached above deliver the response.
        giftViewModel.getGiftsList(page, pageSize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    private fun onErrorLiveDataRecived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    // We don't want show half expanded, we always want to show full one on open:)

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        ) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        // The sheet is 80% of the display height: for a 2400 px tall display, 2400 * 80 / 100 =
        // 1920 px. Integer math truncates any fraction.
        layoutParams.height = displaySize(activity!!)[1] * 80 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns [width, height] in pixels from the default display's metrics. setupRatio reads only
     * index 1.
     */
    private fun displaySize(context: Context?): IntArray {
        val width: Int
        val height: Int
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = DisplayMetrics()
        display.getMetrics(size)
        width = size.widthPixels
        height = size.heightPixels
        return intArrayOf(width, height)
    }

    /**
     * Set only through newInstance. An instance recreated by the system has no callback, so
     * choosing a gift only closes the sheet.
     */
    private var callback: (Gift) -> Unit = {}

    private fun initViews() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is re-fetched whenever the sheet returns to the
        // foreground. If getUserDetails() is null, the safe call makes toString() pass the string
        // "null".
        walletViewModel.getTotalCoins(ApplicationManager.getUserDetails()?.userId.toString())
        walletViewModel.retrievePurchases()
    }

    private fun initArgs() {
    }


    companion object {

        @JvmStatic
        fun newInstance(callback: (Gift) -> Unit): GiftsBottomSheet {
            val fragment = GiftsBottomSheet()
            fragment.callback = callback
            return fragment
        }
    }
}

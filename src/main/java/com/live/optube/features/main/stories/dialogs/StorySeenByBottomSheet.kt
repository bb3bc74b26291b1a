/*
 * Shows who has seen a story in a bottom sheet, loading the list from StoriesViewModel in pages of
 * 20. onViewCreated reads the story id from the arguments, builds an empty adapter, subscribes to
 * the view model's LiveData and then requests page 1. Each page result reinstalls a scroll
 * listener that raises page and requests the next page, and errors roll page back if that request
 * was a scroll load. On show, the dialog is sized to 80% of the screen height and expanded, and
 * show(fragmentManager, callback) stores a callback that runs on dismiss.
 */
package com.live.optube.features.main.stories.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.StorySeenByBottomSheetBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.main.stories.adapters.StorySeenByAdapter
import com.live.optube.features.main.stories.models.response.StorySeenByListResponse
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StorySeenByBottomSheet : Hilt_StorySeenByBottomSheet() {

    private var _binding: StorySeenByBottomSheetBinding? = null
    /**
     * Throws if read while _binding is null; onCreateView depends on onCreateDialog having set it
     * first.
     */
    private val binding get() = _binding!!

    internal val storiesViewModel: StoriesViewModel by viewModels()

    private lateinit var seenByAdapter: StorySeenByAdapter
    private val pageSize = 20

    private lateinit var callback: () -> Unit

    var storyId: String? = null
    /**
     * True only while a scroll-triggered request is pending, so the listener can block duplicate
     * loads; the first page-1 request never sets it.
     */
    var isLoading = false
    /**
     * One-based number of the last page requested; loadMoreItems increments it before the request
     * and the error handler undoes that.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun newInstance(storyId: String): StorySeenByBottomSheet {
            val storySeenByBottomSheet = StorySeenByBottomSheet()
            val bundle = Bundle().apply {
                putString("storyId", storyId)
            }
            storySeenByBottomSheet.arguments = bundle
            return storySeenByBottomSheet
        }
    }

    private fun initRecycleView() {
        // Starts empty; rows only arrive through appendData as pages come in.
        seenByAdapter = StorySeenByAdapter(requireContext(), arrayListOf()) {

        }
        binding.rcLikers.adapter = seenByAdapter
    }

    private fun initObservables() {
        storiesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        storiesViewModel.isLoading().observe(this, ::onLoadingDataReceived)
        storiesViewModel.storySeenBy.observe(this, ::onSeenByLiveDataReceived)
    }

    /**
     * Clears the loading flag, rebuilds the scroll listener with the latest total, appends this
     * page's users and updates the header, so a total of 42 shows the seen_by text followed by "
     * (42)".
     */
    private fun onSeenByLiveDataReceived(storySeenByListResponse: StorySeenByListResponse) {
        isLoading = false
        initRecycleViewScroll(storySeenByListResponse.totalElements)
        seenByAdapter.appendData(storySeenByListResponse.seenByUsers.toArrayList())
        binding.tvLikersCount.text = getString(R.string.seen_by)+" (${storySeenByListResponse.totalElements})"
    }

    private fun onLoadingDataReceived(isLoading: Boolean) {
        // page is already raised before a scroll load starts, so only the first request uses the
        // full loader and later pages use the bottom one.
        if (page == 1) {
            binding.pbLoadingLikes.showView(isLoading)
        } else {
            binding.pbLoadMoreItems.showView(isLoading)
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // Rolls back only a failed scroll load: if page 3 fails, page returns to 2 and the next
        // scroll asks for 3 again. A failed first request leaves page at 1.
        if (isLoading) {
            isLoading = false
            page--
        }
        toast(getString(R.string.error_message))
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        // Each page result adds a new listener, so the old one is removed first to stop listeners
        // stacking up.
        binding.rcLikers.clearOnScrollListeners()
        binding.rcLikers.addOnScrollListener(
            object : PaginationScrollListener(
                binding.rcLikers.layoutManager as LinearLayoutManager,
                totalElements, pageSize
            ) {
                override val currentPage: Int
                    get() = page

                // Never reports a last page, so whether loading stops depends on how
                // PaginationScrollListener uses totalElements and pageSize.
                override fun isLastPage(): Boolean = false

                override fun isLoading(): Boolean = isLoading

                override fun loadMoreItems() {
                    // Set before the request so isLoading() returns true and further scrolling
                    // does not trigger a second load of the same page.
                    isLoading = true
                    storiesViewModel.getStorySeenBy(
                        storyId.toString(),
                        ++page,
                        pageSize
                    )
                }
            }
        )
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView because onCreateView only returns
        // binding.root.
        _binding = StorySeenByBottomSheetBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's container is looked up once the dialog is shown; its background is made
        // transparent so only the layout's own background is visible.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            setupRatio(d)
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet!!.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initRecycleView()
        initObservables()
        initViews()
        // Page 1 is requested only after the observers are registered, so its result and loading
        // state reach the views.
        storiesViewModel.getStorySeenBy(storyId.toString(), page, pageSize)
    }

    private fun initArgs() {
        arguments?.let {
            storyId = it.getString("storyId")
        }
    }

    private fun initViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // callback is lateinit and only set by show(fragmentManager, callback); showing the sheet
        // any other way skips the callback.
        if (::callback.isInitialized) callback.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    private fun onErrorLiveDataRecived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    // Expands the sheet to 80% of the screen height
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet: FrameLayout =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        // For example, a display 2400 px tall gives a sheet 1920 px tall.
        layoutParams.height = displaySize(activity)[1] * 80 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns width and height in pixels from the default display's metrics; a null context fails
     * the cast.
     */
    private fun displaySize(context: Context?): IntArray {
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = DisplayMetrics()
        display.getMetrics(size)
        return intArrayOf(size.widthPixels, size.heightPixels)
    }

    override fun onResume() {
        super.onResume()

    }

    fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
        // Stored before showing so onDismiss can find it initialised.
        this.callback = callback
        show(fragmentManager, tag)
    }
}

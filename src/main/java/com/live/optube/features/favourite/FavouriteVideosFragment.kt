/*
 * Shows the user's liked videos in a three-column grid, loading them from the view model one page
 * of 20 at a time. Tapping a tile opens the video viewer with every loaded video and the tapped
 * position. The more button opens a bottom sheet whose delete action asks the view model to
 * unfavourite that video. The removal result then drops a row from the adapter. The fields page,
 * isLoading, selectedPosition and removingPosition carry this state between the UI callbacks and
 * the LiveData observers.
 */
package com.live.optube.features.favourite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentFavouriteVideosBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.getGeneralDecoration
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.favourite.viewmodels.FavouriteVideosViewModel
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavouriteVideosFragment : Hilt_FavouriteVideosFragment(R.layout.fragment_favourite_videos) {
    private val binding by viewBinding(FragmentFavouriteVideosBinding::bind)
    private val favouriteVideosViewModel: FavouriteVideosViewModel by viewModels()

    private val pageSize: Int = 20
    /**
     * Starts at 1 and is pre-incremented before each further request, so the first scroll load
     * asks for page 2; onVideosLiveDataReceived checks it to tell the first response from later
     * ones.
     */
    var page: Int = 1

    lateinit var generalVideosAdapter: GeneralVideosAdapter

    /**
     * Set true when the scroll listener asks for another page and cleared when any page arrives;
     * the listener reads it through its isLoading() override.
     */
    var isLoading = false
    /**
     * Updated on every more-button tap, even if the sheet is then cancelled.
     */
    private var selectedPosition: Int = 0
    /**
     * Copied from selectedPosition only when delete is pressed, so a later cancelled sheet does
     * not change which row the removal result takes out.
     */
    private var removingPosition: Int = 0

    companion object {
        @JvmStatic
        fun newInstance() =
            FavouriteVideosFragment().apply {
                arguments = Bundle()
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers are registered, because their handlers write
        // to it.
        initRecycleView()
        initObservables()
        // Loads the first page.
        favouriteVideosViewModel.getLikedVideos(1, pageSize)
    }

    private fun initRecycleView() {
        binding.rcLikedVideos.apply {
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            layoutManager = gridLayoutManager
            addItemDecoration(getGeneralDecoration())
            // The click handler sends the adapter's whole current list, not just the tapped item,
            // so the viewer can page through every video loaded so far.
            generalVideosAdapter = GeneralVideosAdapter(arrayListOf()) { data, position ->
                val bundle = Bundle()
                bundle.putSerializable("videoType", VideosType.FAVORITE_VIDEOS)
                bundle.putParcelableArrayList(
                    "videoList", generalVideosAdapter.videos.toArrayList()
                )
                bundle.putInt("videoPosition", position)
                bundle.putBoolean("isExternalPlayer", true)
                Intent(requireActivity(), VideosListViewerActivity::class.java).also { intent ->
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            generalVideosAdapter.showMoreOption = true
            // The tapped view is not used; only the position and video id are kept for the bottom
            // sheet.
            generalVideosAdapter.moreViewCallback = { view, position, videoId ->
                selectedPosition = position
                showMoreBottomSheet(videoId)
            }
            this.adapter = generalVideosAdapter
        }
    }

    private fun initObservables() {
        favouriteVideosViewModel.videosResponse.observe(
            viewLifecycleOwner, ::onVideosLiveDataReceived
        )
        favouriteVideosViewModel.apiErrorLiveData.observe(
            viewLifecycleOwner, ::onErrorLiveDataReceived
        )
        favouriteVideosViewModel.removeVideoFromFavorite.observe(
            viewLifecycleOwner, ::onRemoveVideoLiveDataReceived
        )
        favouriteVideosViewModel.isLoading().observe(
            viewLifecycleOwner, ::onLoadingLiveDataReceived
        )
    }

    private fun onRemoveVideoLiveDataReceived(noData: NoData) {
        // Removes the row remembered from the most recent delete tap, not one looked up by video
        // id.
        generalVideosAdapter.removeVideo(removingPosition)
        // The empty view shows again once the last remaining video has been removed.
        binding.llEmptyView.showView(generalVideosAdapter.videos.isEmpty())
    }

    private fun onLoadingLiveDataReceived(boolean: Boolean) {
        if (boolean) {
            binding.pbLoadingVideos.visibility = View.VISIBLE
        } else {
            binding.pbLoadingVideos.visibility = View.GONE
        }
    }

    /**
     * Every API error gets the same generic toast; the error's contents are not read.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onVideosLiveDataReceived(videoList: VideosList) {
        isLoading = false
        // The empty view appears only when the first page comes back with a non-null, empty list;
        // a null details list leaves it hidden and appends nothing.
        if (page == 1 && videoList.details?.isEmpty() == true) {
            binding.llEmptyView.show()
        }
        // This runs on every page received, so each response adds another scroll listener built
        // with that response's totalElements.
        initRecycleViewScroll(videoList.totalElements)
        generalVideosAdapter.appendToDataSource(
            videos = videoList.details?.toArrayList() ?: arrayListOf()
        )
    }

    @Suppress("SameParameterValue")
    private fun showOptionPopup(v: View, index: Int, videoId: String) {
        val popup = PopupMenu(v.context, v)
        popup.menuInflater.inflate(R.menu.menu_edit_delete, popup.menu)
        popup.show()
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_delete -> {
                    favouriteVideosViewModel.removeVideoFromFavorite(videoId)
                }
            }
            false
        }
    }

    private fun showMoreBottomSheet(videoId: String) {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(), R.style.CustomBottomSheetDialogTheme
        )
        // Reuses the profile options sheet: the report row and divider are hidden and the block
        // row is relabelled as delete.
        val view: View = layoutInflater.inflate(R.layout.bottom_sheet_dialog_other_profile, null)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        view.findViewById<View>(R.id.tvReport).hideView()
        view.findViewById<View>(R.id.divider).hideView()

        view.findViewById<TextView>(R.id.tvBlock).text =
            requireContext().getText(R.string.delete)
        view.findViewById<TextView>(R.id.tvBlock).setOnClickListener {
            // The position is captured before the request is sent, so the removal result can find
            // the row whatever is tapped afterwards.
            removingPosition = selectedPosition
            favouriteVideosViewModel.removeVideoFromFavorite(videoId)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        binding.rcLikedVideos.addOnScrollListener(object : PaginationScrollListener(
            binding.rcLikedVideos.layoutManager as GridLayoutManager, totalElements, pageSize
        ) {
            override fun loadMoreItems() {
                isLoading = true
                // Sets isLoading before the request so the listener sees a load in progress. Then
                // it increments page: with page at 1, this requests page 2 and leaves page at 2.
                favouriteVideosViewModel.getLikedVideos(++page, pageSize)
            }

            // The listener is never told it has reached the last page; only totalElements and
            // pageSize from its constructor describe the list's size.
            override fun isLastPage(): Boolean = false
            override fun isLoading(): Boolean = this@FavouriteVideosFragment.isLoading
            override val currentPage: Int
                get() = page
        })
    }

}

/*
 * Shows a vertical pager of live streams of one type, loaded ten per page from
 * BrowseLivesViewModel, and previews the selected live by asking the hosting BrowseLivesActivity
 * to join its channel. The activity then passes video surfaces back through renderRemoteUser,
 * which places them in the current page's grid layout. A surface that arrives before the host's is
 * held in gistId and gistSurface until the host is shown. The go-live button appears only when
 * LookupsManager allows it, and it checks camera and storage permissions before opening
 * LiveActivity2 as broadcaster. The fragment casts its activity to BrowseLivesActivity, so it must
 * be hosted there.
 */
package com.live.optube.features.live.browselives

import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentBrowseLivesBinding
import com.live.optube.dialogs.BottomSheetPermissionsDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.live.homelive.models.response.LiveListResponse
import com.live.optube.features.live.homelive.models.response.OpenLiveResponse
import com.live.optube.features.live.homelive.viewmodels.BrowseLivesViewModel
import com.live.optube.managers.LookupsManager
import com.live.optube.utils.PermissionUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER

@AndroidEntryPoint
class BrowseLivesFragment : Hilt_BrowseLivesFragment(R.layout.fragment_browse_lives) {
    enum class LiveType {
        FOR_YOU, FOLLOWING
    }

    companion object {
        private const val LIVE_TYPE = "live_type"

        @JvmStatic
        fun newInstance(liveType: LiveType): BrowseLivesFragment {
            val fragment = BrowseLivesFragment()
            val bundle = Bundle()
            // The type is stored as a Serializable and is read back with a cast both on the first
            // load and when the next page is requested.
            bundle.putSerializable(LIVE_TYPE, liveType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the page that was selected before the current one, so previewLive can find the holder
     * it should reset.
     */
    private var previousPagerPage: Int = 0

    private val binding by viewBinding(FragmentBrowseLivesBinding::bind)
    private val liveViewModel: BrowseLivesViewModel by viewModels()
    /**
     * A non-host user's id and surface that arrived while the grid was still empty; they are added
     * right after the host's video.
     */
    private var gistId: Int? = null
    private var gistSurface: SurfaceView? = null
    /**
     * The last page requested, starting at 1. onLiveDataReceived replaces the list on page 1 and
     * appends on any later page.
     */
    private var page = 1
    private val size = 10

    lateinit var adapter: BrowseLivesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservables()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // previewLive runs before previousPagerPage is updated, so it still sees the old
                // page; swapping these two lines would make the old and current pages equal and
                // its grid would never be cleared.
                previewLive()
                previousPagerPage = position
                // The last loaded live asks for the next page once, while the server has more.
                if (position == adapter.itemCount - 1 && adapter.itemCount == page * size &&
                    adapter.itemCount < liveViewModel.liveList.value!!.totalElements) {
                    val type = arguments?.getSerializable(LIVE_TYPE) as LiveType
                    // The page is pre-incremented before the request. For example, with 10 items
                    // on page 1 and totalElements 25, reaching position 9 requests page 2. At 20
                    // items, position 19 requests page 3. At 25 items, 25 is not 3 × 10, so no
                    // further request is made.
                    liveViewModel.getLives(type, ++page, size)
                }
            }
        })

        adapter.onClick = {
            (requireActivity() as BrowseLivesActivity).checkPermissionAndStartLive(it.liveId)
        }

        arguments?.let {
            val type = it.getSerializable(LIVE_TYPE) as LiveType
            // The first load uses page 1, so its response replaces the adapter's list.
            liveViewModel.getLives(type, page, size)
        }

        if (LookupsManager.isEligibleForLive) {
            binding.btGoLive.showView()
        } else {
            binding.btGoLive.hideView()
        }

        binding.btGoLive.setOnClickListener {
            checkPermissionAndStartLive()
        }
    }

    internal fun startLive() {
        val context = requireContext()
        startActivity(LiveActivity2.openLiveActivity(context, CLIENT_ROLE_BROADCASTER))
    }

    private fun checkPermissionAndStartLive() {
        // When permissions are missing, the bottom sheet is shown first and the system request
        // follows. The broadcast starts only if permission is granted, and a denial does nothing.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity())) {
            startLive()
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { isGranted: Boolean ->
                    if (isGranted) {
                        startLive()
                    }
                }
            }
        }
    }

    private fun showPermissionBottomSheet(callback: () -> Unit) {
        BottomSheetPermissionsDialog.newInstance().show(parentFragmentManager) {
            callback()
        }
    }

    fun previewLive() {
        gistId = null
        gistSurface = null
        // Child 0 of the ViewPager2 is its internal RecyclerView. The holder is null when that
        // page is not laid out, and the calls below are then skipped.
        val holder = (binding.viewPager.get(0) as RecyclerView).findViewHolderForAdapterPosition(previousPagerPage) as? BrowseLivesAdapter.ViewHolder
        holder?.binding?.lottieLoader?.show()
        // On the first selection of page 0, both values are 0, so nothing is removed.
        if (previousPagerPage != binding.viewPager.currentItem) {
            // only remove when we swipe between the pages
            holder?.binding?.liveVideoGridLayout?.removeAllViews()
        }

        (requireActivity() as BrowseLivesActivity).joinBrowsingChannel(
            adapter.lives[binding.viewPager.currentItem]
        )
    }

    private fun initObservables() {
        liveViewModel.liveList.observe(viewLifecycleOwner, ::onLiveDataReceived)
        liveViewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingLiveDataReceived)
        liveViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorLiveDataReceived)
    }

    private fun initAdapter() {
        adapter = BrowseLivesAdapter()
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = adapter
    }

    private fun onLiveDataReceived(liveListResponse: LiveListResponse) {
        // An empty response hides the pager and shows the empty view.
        if (liveListResponse.data.isEmpty()) {
            binding.viewPager.hideView()
            binding.llEmptyView.showView()
        } else {
            if (page == 1) {
                adapter.lives = liveListResponse.data.toArrayList()
            } else {
                adapter.appendData(liveListResponse.data.toArrayList())
            }
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {

    }

    private fun onOpenLiveDataReceived(openLiveResponse: OpenLiveResponse) {

    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        binding.loadingVideosProgress.showView(isLoading)
    }

    /**
     * Returns early when the current page has no holder; in that case nothing is stored as a gist
     * either.
     */
    fun renderRemoteUser(uid: Int, surface: SurfaceView) {
        val holder =
            (binding.viewPager.get(0) as RecyclerView).findViewHolderForAdapterPosition(binding.viewPager.currentItem) as? BrowseLivesAdapter.ViewHolder ?: return
        // If this uid is the current live's host and the grid is still empty, the host is added
        // first, followed by any pending gist. For example, guest 7 arrives first and is stored;
        // when host 3 arrives, the grid gets 3 and then 7.
        if (uid.toString() == adapter.lives[binding.viewPager.currentItem].liveHostAgoraUserId && holder.binding.liveVideoGridLayout.userCount == 0) {
            holder.binding.lottieLoader.hide()
            holder.binding.liveVideoGridLayout.removeUserVideo(uid, false)
            holder.binding.liveVideoGridLayout.addUserVideoSurface(uid, surface, false)
            gistId?.let {
                gistSurface?.let { gistView ->
                    holder.binding.liveVideoGridLayout.removeUserVideo(it, false)
                    holder.binding.liveVideoGridLayout.addUserVideoSurface(it, gistView, false)
                }
            }
        } else {
            // Once the grid already holds a user, later surfaces are added directly. Before that,
            // a non-host surface replaces any earlier pending gist.
            if (holder.binding.liveVideoGridLayout.userCount != 0) {
                holder.binding.lottieLoader.hide()
                holder.binding.liveVideoGridLayout.removeUserVideo(uid, false)
                holder.binding.liveVideoGridLayout.addUserVideoSurface(uid, surface, false)
            } else {
                gistId = uid
                gistSurface = surface
            }
        }
    }
}

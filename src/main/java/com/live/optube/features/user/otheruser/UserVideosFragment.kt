/*
 * Shows one user's videos in a paginated three-column grid fed by OtherUserViewModel, and lets the
 * viewer record a new video or delete one of theirs. onViewCreated builds the adapter and grid,
 * registers the LiveData observers, then requests page 1 for OtherUserFragment.userId. Each
 * received page is appended to the adapter and passed to a scroll listener that requests the next
 * page. The fields page and isLoading are shared by the scroll listener, the result observer and
 * the error observer. Between onStart and onStop a LoadOtherUserEvent clears the grid and reloads
 * from page 1.
 */
package com.live.optube.features.user.otheruser

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.export.data.ExportResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.databinding.FragmentUserVideosBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.LoadOtherUserEvent
import com.live.optube.extensions.getGeneralDecoration
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.homevideos.models.request.DeleteUserVideoRequest
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.live.optube.widget.GridSpacingItemDecoration
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

@AndroidEntryPoint
class UserVideosFragment : Hilt_UserVideosFragment(R.layout.fragment_user_videos) {
    /**
     * Assigned in initRecycleView, which onViewCreated runs before registering observers or
     * requesting data, so no callback sees it uninitialised.
     */
    private lateinit var generalVideosAdapter: GeneralVideosAdapter
    private val binding: FragmentUserVideosBinding by viewBinding(FragmentUserVideosBinding::bind)
    private var currentUserId: String? = null
    private val otherUserViewModel: OtherUserViewModel by viewModels()
    /**
     * Read from the "isLoginUser" argument; it only controls whether grid items show the
     * more-options button.
     */
    private var isForLoggedinUser = false
    /**
     * True from loadMoreItems until that page arrives or fails; the scroll listener asks for no
     * further page while it is set.
     */
    var isLoading = false
    /**
     * One-based number of the last page requested; page 1 also decides the empty view and the
     * loading spinner.
     */
    var page = 1
    /**
     * Page size, passed both to the request and to PaginationScrollListener.
     */
    val size = 10
    /**
     * Koin-injected camera settings; startCamera changes them before each launch.
     */
    private val cameraConfig by inject<CameraConfig>()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val createVideoRequest = registerForActivityResult(IntegrationAppExportVideoContract()) {
        when (it) {
            is ExportResult.Success -> {
                startActivity(Intent(requireActivity(), PostVideoActivity::class.java).apply {
                    // Only the first exported video's path is forwarded to the posting screen.
                    putExtra("videoPath", it.videoList[0].sourceUri.path)
                })
            }

            is ExportResult.Inactive -> {
            }

            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = UserVideosFragment().apply {
            // Empty arguments, so initArgs finds no "isLoginUser" key and isForLoggedinUser stays
            // false.
            arguments = Bundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initRecycleView()
        initObservables()
        // The user id comes from OtherUserFragment's shared field, not from this fragment's
        // arguments.
        val userId = OtherUserFragment.userId
        otherUserViewModel.getOtherUserVideos(userId, page, size)
    }

    private fun initArgs() {
        arguments?.let {
            isForLoggedinUser = it.getBoolean("isLoginUser")
        }
    }


    private fun initObservables() {
        otherUserViewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingStateChanged)
        otherUserViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateRecived)
        otherUserViewModel.otherUserVideos.observe(viewLifecycleOwner, ::onOtherUserLiveDataReceived)
        otherUserViewModel.deleteVideo.observe(viewLifecycleOwner, ::onVideoDeleteLiveDataReceived)

    }

    private fun onVideoDeleteLiveDataReceived(noData: NoData?) {

    }

    /**
     * On page 1 this picks the empty state. Viewing your own empty profile keeps the description
     * and record button but hides the icon. Otherwise the description and button are hidden and
     * the empty view shows only if the list is empty.
     */
    private fun onOtherUserLiveDataReceived(videosList: VideosList) {
        if (page == 1) {
            if (ApplicationManager.isLogin() && OtherUserFragment.userId == ApplicationManager.getUserDetails()?.userId && videosList.details?.isEmpty() == true) {
                binding.llEmptyView.findViewById<AppCompatImageView>(R.id.ivEmptyViewIcon).hideView()
                binding.llEmptyView.showView()
            } else {
                binding.tvEmptyViewDescription.hideView()
                binding.btnRecordVideo.hideView()
                binding.llEmptyView.showView(page == 1 && videosList.details?.isEmpty() == true)
            }
        }
        // Clears the flag set by loadMoreItems, so the next scroll can request another page.
        isLoading = false

        // Passes the server's totalElements into a scroll listener, together with size.
        initRecycleViewScroll(videosList.totalElements)
        // A null details list appends nothing.
        videosList.details?.toArrayList()?.let {
            generalVideosAdapter.appendDataSource(it)
        }
    }

    private fun onErrorStateRecived(apiError: ApiError?) {
        // A failed next-page request steps back so the same page is requested again on scroll.
        if (isLoading) {
            page--
            isLoading = false
        }
    }

    /**
     * Only the first page shows the spinner, so later pages load under the existing grid.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (page == 1) {
            binding.pbLoading.showView(isLoading)
        }
    }

    private fun checkPermissionAndStartCamera() {
        // Launches the camera at once when permissions are already held. Otherwise it first shows
        // the host activity's permission sheet, then requests permissions. It starts only if they
        // are granted.
        when {
            PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity()) -> {
                startCamera()
            }

            else -> {
                (requireActivity() as BaseActivity).showPermissionBottomSheet {
                    PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { granted ->
                        if (granted) {
                            startCamera()
                        }
                    }
                }
            }
        }
    }

    fun startCamera() {
        // 30 * 1000L = 30000 ms, a 30-second cap on total recorded duration, set on the shared
        // config before each launch.
        cameraConfig.maxRecordedTotalVideoDurationMs = 30 * 1000L
        BanubaManager.startFenriro(requireContext(), createVideoRequest)
    }


    private fun initRecycleView() {
        binding.btnRecordVideo.setOnClickListener {
            checkPermissionAndStartCamera()
        }

        // A tap opens the viewer with a copy of every loaded video and the tapped position.
        // "isLoginUser" is always sent as true here.
        generalVideosAdapter = GeneralVideosAdapter(arrayListOf()) { video, position ->
            val bundle = Bundle()
            bundle.putSerializable("videoType", VideosType.USER_VIDEOS)
            bundle.putParcelableArrayList("videoList", generalVideosAdapter.videos.toArrayList())
            bundle.putInt("videoPosition", position)
            bundle.putBoolean("isLoginUser", true)
            bundle.putBoolean("autoStart", true)

            val intent: Intent = Intent(requireActivity(), VideosListViewerActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        // The more-options button, which leads to delete, appears only when isForLoggedinUser is
        // true.
        generalVideosAdapter.showMoreOption = isForLoggedinUser
        generalVideosAdapter.moreViewCallback = { view, adapterPosition, videoId ->
            showMoreBottomSheet(videoId, adapterPosition)
        }
        val columns = 3
        val manager = GridLayoutManager(requireContext(), columns)

        binding.rcUserVideos.apply {
            layoutManager = manager
            addItemDecoration(getGeneralDecoration())
            adapter = generalVideosAdapter
            // Uses the same column count as the GridLayoutManager so spacing matches the grid.
            addItemDecoration(GridSpacingItemDecoration(columns, 1, true))
        }
    }

    /**
     * Reuses the other-profile sheet layout. Report and its divider are hidden and the block
     * action is relabelled as delete.
     */
    private fun showMoreBottomSheet(videoId: String, position: Int) {
        val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_other_profile, null)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tvReport).hideView()
        view.findViewById<View>(R.id.divider).hideView()
        view.findViewById<TextView>(R.id.tvBlock).text = requireContext().getText(R.string.delete)
        view.findViewById<TextView>(R.id.tvBlock).setOnClickListener {
            // The item is removed locally only when online, but the delete request is sent either
            // way. onVideoDeleteLiveDataReceived does nothing with the response.
            if (InternetConnectionManager.hasInternetConnection()) {
                generalVideosAdapter.removeVideo(position)
            }
            otherUserViewModel.deleteVideo(DeleteUserVideoRequest(videoId = videoId))
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun initRecycleViewScroll(totalCount: Int) {
        binding.rcUserVideos.addOnScrollListener(object :
            PaginationScrollListener(checkNotNull(binding.rcUserVideos.layoutManager), totalCount, size) {
            override val currentPage: Int
                get() = page

            // Qualified to read the fragment's flag rather than call the listener's own
            // isLoading().
            override fun isLoading(): Boolean = this@UserVideosFragment.isLoading

            override fun loadMoreItems() {
                this@UserVideosFragment.isLoading = true
                // The prefix increment moves page forward before the request; onErrorStateRecived
                // steps it back if the request fails.
                otherUserViewModel.getOtherUserVideos(OtherUserFragment.userId, ++page, size)
            }

            // Never reports a last page, so stopping depends on PaginationScrollListener's own use
            // of totalCount and size.
            override fun isLastPage(): Boolean = false
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadUserVideos(loadOtherUserEvent: LoadOtherUserEvent) {
        val userId = OtherUserFragment.userId
        generalVideosAdapter.clearData()
        page = 1
        otherUserViewModel.getOtherUserVideos(userId, page, size)
        currentUserId = userId
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so reload events are received only between onStart and
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


}

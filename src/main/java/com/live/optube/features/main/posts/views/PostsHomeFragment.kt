/*
 * Shows a horizontal, paged strip of followed users' stories above a tabbed pager of posts, and
 * starts the flows for adding a story or a post. onViewCreated builds the adapters, wires the
 * observers and requests the first page of following stories and the user's own stories. Results
 * from StoriesViewModel come back through LiveData into onStoriesLiveDataReceived and
 * onMyStoriesReceived, which update the adapter, the scroll listener and
 * ProfileGlobalData.myStories. The fields page, isLoading and isLastPage are shared between the
 * pagination listener and the receive path. A sticky EventBus subscription, live only between
 * onStart and onStop, refreshes the user's own stories after one is added.
 */
package com.live.optube.features.main.posts.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.export.data.ExportResult
import com.bumptech.glide.Glide
import com.c2m.storyviewer.data.StoryContent
import com.c2m.storyviewer.data.StoryUser
import com.google.android.material.tabs.TabLayout
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.c2m.storyviewer.dialogs.StoryOptions
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity
import com.live.optube.databinding.FragmentPostsBinding
import com.live.optube.eventbus.AddStoryEvent
import com.live.optube.eventbus.OnStopVideoEvent
import com.live.optube.extensions.toArrayList
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.base.BaseFragment
import com.live.optube.features.main.posts.adapters.PostsPagerAdapter
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.stories.adapters.StoryAdapter
import com.live.optube.features.main.stories.dialogs.StoryViewOptionsSheetDialog
import com.live.optube.features.main.stories.models.StoriesListResponse
import com.live.optube.features.main.stories.models.Story
import com.live.optube.features.main.stories.models.UserStory
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.features.main.stories.views.AddStoryActivity
import com.live.optube.features.main.stories.views.AddStoryBottomSheetDialog
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

@AndroidEntryPoint
class PostsHomeFragment : Hilt_PostsHomeFragment(R.layout.fragment_posts), StoryClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = PostsHomeFragment().apply {
            // The arguments bundle is empty, so nothing is read from arguments.
            arguments = Bundle().apply {
            }
        }
    }

    private lateinit var storyAdapter: StoryAdapter
    private lateinit var postsPagerAdapter: PostsPagerAdapter
    /**
     * Bound to the fragment's view, so it may only be used between onViewCreated and view
     * destruction.
     */
    private val binding:FragmentPostsBinding by viewBinding { FragmentPostsBinding.bind(it) }
    internal val storiesViewModel: StoriesViewModel by viewModels()
    /**
     * This is one injected instance, and showStoryOptionDialog changes its duration cap before
     * video capture starts.
     */
    private val cameraConfig: CameraConfig by inject()

    /**
     * This is the page of following stories to request next. It starts at 1 and is reset to 1 by
     * reloadFollowingStories.
     */
    var page = 1
    /**
     * The page size is used both in the requests and by the pagination listener.
     */
    var size = 6
    var isLastPage = false
    /**
     * Set true when a next page is requested and false when a page arrives, so the scroll listener
     * doesn't request the same page twice.
     */
    var isLoading = false
    /**
     * Set from the own-stories response. It decides whether tapping add-story offers a choice to
     * view existing stories.
     */
    private var loggedInUserHaveStories: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before initStoriesRecycle, which reads and edits its list.
        storyAdapter = StoryAdapter(ArrayList(), this)
        initViewPager()
        initListeners()
        initStoriesRecycle()
        initObservables()
        storiesViewModel.getFollowingStories(page, size)
        // The user's own stories are fetched in one request of up to 1000 items, with no paging.
        storiesViewModel.getMyStories(1, 1000)
    }

    /**
     * Function called every time when this fragment visibility has been changed
     * @param hidden shows whether this fragment is hidden or not to user
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Broadcasts the new hidden state on the default EventBus each time visibility changes.
        EventBus.getDefault().post(OnStopVideoEvent(hidden))
    }


    /**
     * Starts the following stories again from page 1. Clearing the list removes the add-story
     * entry, so initStoriesRecycle puts it back at index 0 before the new first page is requested.
     */
    fun reloadFollowingStories() {
        page = 1
        storyAdapter.storeis.clear()
        initStoriesRecycle()
        storiesViewModel.getFollowingStories(page, size)
    }

    private fun initRecycleViewScroll(totalItems: Int) {
        // This runs for every received page. Clearing first keeps only one pagination listener
        // attached, with the latest total.
        binding.rcStories.clearOnScrollListeners()
        binding.rcStories.addOnScrollListener(object :
            PaginationScrollListener(binding.rcStories.layoutManager as LinearLayoutManager, totalItems, size) {
            override val currentPage: Int get() {
                return page
            }

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // isLoading is raised before page is increased and the request is sent. For example,
            // page 1 becomes 2 and a request for (2, 6) is sent, and no further request is made
            // until the response clears isLoading.
            override fun loadMoreItems() {
                isLoading = true
                page++
                storiesViewModel.getFollowingStories(page, size)
            }
        })
    }




    /**
     * Initialize View Model observable methods
     */
    private fun initObservables() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        storiesViewModel.storyList.observe(viewLifecycleOwner, { onStoriesLiveDataReceived(it) })
        storiesViewModel.myStoryList.observe(viewLifecycleOwner, { onMyStoriesReceived(it) })

    }






    /**
     * Caching my stories response
     */
    private fun onMyStoriesReceived(myStoriesListResponse: MyStoriesListResponse) {
        // The response is stored globally so showUserStories can build the viewer list later
        // without another request.
        ProfileGlobalData.myStories = myStoriesListResponse
        loggedInUserHaveStories = myStoriesListResponse.stories.size > 0
    }

    /**
     * Receive stories and notify adapter with new items
     */
    private fun onStoriesLiveDataReceived(paginateObj: StoriesListResponse) {
        // A response arriving while page is 1 replaces the list: it is cleared and the add-story
        // entry is put back at index 0 before the new items are appended after it.
        if (page == 1) {
            storyAdapter.storeis.clear()
            initStoriesRecycle()
        }
        preloadStories(paginateObj.stories)
        // totalElements from the latest response is the total the scroll listener uses to judge
        // further paging.
        initRecycleViewScroll(paginateObj.totalElements)
        isLoading = false
        storyAdapter.appendData(paginateObj.stories.toArrayList())
    }

    private fun preloadStories(stories: List<Story>) {
        stories.forEach {
            it.userStories?.forEach {
                // Only media whose type is exactly "IMAGE" is preloaded into Glide's cache. Other
                // types are left to load when viewed.
                if (it.storyDetails.mediaDetails.mediaType == "IMAGE")
                    Glide.with(this).load(it.storyDetails.mediaDetails.mediaUrl).preload()
            }
        }
    }

    /**
     * Initialize story recycle view
     */
    private fun initStoriesRecycle() {
        // The add-story entry is inserted only when no entry has isLoggedUser true, so repeated
        // calls don't add it twice. The adapter and a new horizontal layout manager are set on
        // every call.
        if (storyAdapter.storeis.none { it.isLoggedUser == true }) {
            storyAdapter.storeis.add(0, generateAddStory())
            storyAdapter.notifyDataSetChanged()
        }
        binding.rcStories.apply {
            adapter = storyAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

    }

    /**
     * Builds the add-story entry from the logged-in user's details with an empty story list. If
     * userDetails is null, each field becomes the text "null" through toString.
     */
    private fun generateAddStory(): Story {
        return Story(
            PostUserDetails(
                ApplicationManager.userDetails?.userId.toString(),
                ApplicationManager.userDetails?.userName.toString(),
                ApplicationManager.userDetails?.profilePictureUrl.toString()
            ),
            ArrayList<UserStory>(),
            true
        )
    }

    /**
     * Initialize View pager By Posts Pager adapter
     */
    private fun initViewPager() {
        // Uses childFragmentManager, so the pager's pages are children of this fragment.
        postsPagerAdapter = PostsPagerAdapter(childFragmentManager, requireContext())
        binding.viewpager.apply {
            adapter = postsPagerAdapter
        }
        // Tabs are created from the pager adapter's pages and stay in sync with swipes.
        binding.tabs.setupWithViewPager(binding.viewpager)
    }

    /**
     * My Typical Listeners
     */
    private fun initListeners() {
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
            }
        })

        binding.fabAddPost.setOnClickListener {
            val intent = Intent(requireActivity(), AddPostActivity::class.java)
            // The post screen is started in a new task flag context and not for a result.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onAddStoryClicked() {
        // With existing stories, a sheet asks whether to add or view one. Without them, the add
        // dialog opens directly.
        if (loggedInUserHaveStories)
            StoryViewOptionsSheetDialog.newInstance().show(requireActivity().supportFragmentManager) { option ->
                when (option) {
                    StoryOptions.ADD_STORY.type -> showStoryOptionDialog()
                    StoryOptions.VIEW_STORY.type -> {
                        showUserStories()
                    }
                }
            } else showStoryOptionDialog()


    }

    private fun showStoryOptionDialog() {
        // typeId 0 starts video capture. Any other value starts image capture.
        AddStoryBottomSheetDialog.newInstance().show(childFragmentManager) { typeId ->
            if (typeId == 0) {
                // 15000 ms caps the recording at 15 seconds. This changes the injected
                // CameraConfig before Fenriro starts.
                cameraConfig.maxRecordedTotalVideoDurationMs = 15000
                captureVideo()
            } else
                startImageCapture()
        }
    }

     fun captureVideo() {
        // Without the permissions, an explanation sheet is shown and then the request is made. The
        // editor starts only if all are granted, and a denial does nothing further.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity())) {
            startFenriro()
        } else {
            (requireActivity() as BaseActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { allGranted ->
                    if (allGranted) {
                        startFenriro()
                    }
                }
            }
        }
    }

     fun openAddStory(mediaURI: Uri) {
        val intent = Intent(requireActivity(), AddStoryActivity::class.java)
        intent.putExtra("mediaPath", mediaURI)
        // isVideo false marks this URI as an image for AddStoryActivity.
        intent.putExtra("isVideo", false)
        startActivity(intent)
    }


    internal fun startFenriro() {
        // Starts through the createVideoRequest launcher, so the export result comes back to that
        // callback.
        BanubaManager.startFenriro(requireContext(), createVideoRequest)
    }



    /**
     * Turns every Story in the given list into a StoryUser with one StoryContent per user story. A
     * null userStories gives an empty content list and a null profile picture becomes "". The
     * viewer opens at clickedStoryIndex.
     */
    override fun onStoryClicked(selectedStory: Story, clickedStoryIndex: Int, stories: ArrayList<Story>) {
        val users = ArrayList<StoryUser>()
        stories.forEach { story ->
            val content = ArrayList<StoryContent>()
            story.userStories?.forEach {
                content.add(
                    StoryContent(
                        it.storyDetails.mediaDetails.mediaUrl,
                        it.storyDetails.creationTime,
                        it.storyDetails.storyId,
                        it.storyDetails.mediaDetails.mediaType,
                        it.seen
                    )
                )
            }
            users.add(
                StoryUser(
                    story.userDetails.userName,
                    story.userDetails.profilePictureUrl ?: "",
                    content
                )
            )

        }
        val intent = Intent(requireActivity(), StoryViewerMainActivity::class.java)
        val bundle = Bundle()

        bundle.putParcelableArrayList("userStories", users)
        bundle.putBoolean("isLoggedUser_", false)
        bundle.putInt("storyPosition", clickedStoryIndex)
        intent.putExtras(bundle)
        // Launched for a result so that returning from the viewer reloads the following stories,
        // for example to refresh their seen state.
        openUserStories.launch(intent)
    }

    /**
     * The Activity Result API requires registration before the fragment is started, which is why
     * this is done when the field is initialised. The returned result is ignored, and any return
     * triggers the reload.
     */
    var openUserStories: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            reloadFollowingStories()
        }

      /**
       * On a successful export, the first video's source URI is passed to AddStoryActivity with
       * isVideo true. Inactive and any other results do nothing.
       */
      private val createVideoRequest =
            registerForActivityResult(IntegrationAppExportVideoContract()) {
                when (it) {
                    is ExportResult.Success -> {
                        val intent = Intent(requireActivity(), AddStoryActivity::class.java)
                        intent.putExtra("mediaPath", it.videoList[0].sourceUri)
                        intent.putExtra("isVideo", true)
                        startActivity(intent)
                    }
                    is ExportResult.Inactive -> {

                    }
                    else -> {
                    }
                }
            }

    /**
     * Being sticky, an AddStoryEvent posted while this fragment is stopped is delivered when
     * onStart registers it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUserAddStory(addStoryEvent: AddStoryEvent) {
        storiesViewModel.getMyStories(1, 1000)
        // This removes every sticky event on the default bus, not only AddStoryEvent, so the same
        // add is not handled again on the next register.
        EventBus.getDefault().removeAllStickyEvents()
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to the started state and undone in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showUserStories() {
        // Does nothing when the cached own stories are missing or empty. Otherwise it builds a
        // single StoryUser for the logged-in user with isLoggedUser_ true and starts the viewer
        // without waiting for a result, so no reload follows.
        if (ProfileGlobalData.myStories?.stories.isNullOrEmpty().not()) {
            val storyUserList = arrayListOf<StoryUser>()
            val storyContentList = arrayListOf<StoryContent>()

            ProfileGlobalData.myStories?.run {
                stories?.forEach { myStoryDetails ->
                    storyContentList.add(
                        StoryContent(
                            mediaUrl = myStoryDetails.mediaDetails.mediaUrl,
                            timestamp = myStoryDetails.creationTime,
                            id = myStoryDetails.storyId,
                            mediaType = myStoryDetails.mediaDetails.mediaType
                        )
                    )
                }
            }

            storyUserList.add(
                StoryUser(
                    name = ApplicationManager.userDetails?.userName.toString(),
                    profilePic = ApplicationManager.userDetails?.profilePictureUrl.toString(),
                    storyContentList
                )
            )


            val bundle = Bundle()
            bundle.putParcelableArrayList("userStories", storyUserList)
            bundle.putBoolean("isLoggedUser_", true)
            val intent = Intent(requireActivity(), StoryViewerMainActivity::class.java)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

    }




}

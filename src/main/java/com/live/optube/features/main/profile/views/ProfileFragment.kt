/*
 * Shows the signed-in user's own profile. It first fills the header from details stored in
 * ApplicationManager, then asks the view models for fresh user info, the user's stories and live
 * eligibility, and updates the views as each LiveData emits. New user info triggers a follow-count
 * request, stores the details in a field and rebuilds the video/post pager. The story list is kept
 * in ProfileGlobalData, and both the avatar ring and the story viewer read it from there. EventBus
 * is registered from onStart to onStop so that a wallet charge event refetches the coin total.
 */
package com.live.optube.features.main.profile.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.c2m.storyviewer.data.StoryContent
import com.c2m.storyviewer.data.StoryUser
import com.google.android.material.tabs.TabLayoutMediator
import com.live.optube.R
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentProfileBinding
import com.live.optube.dialogs.likesdialog.LikesDialogFragment
import com.live.optube.eventbus.WalletChargeEvent
import com.live.optube.extensions.drawable
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.profile.adapters.ProfileScreenViewPagerAdapter
import com.live.optube.features.main.profile.dialogs.ProfileImageAction
import com.live.optube.features.main.profile.dialogs.ProfileImageSheetDialog
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.profile.viewmodels.ProfileViewModel
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.features.user.follow.FollowFollowingActivity
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.features.user.otheruser.OtherUserUtil
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.viewmodels.WalletViewModel
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.PermissionUtils
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile), View.OnClickListener {

    private val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)

    private val profileViewModel: ProfileViewModel by viewModels()
    private val storiesViewModel: StoriesViewModel by viewModels()
    private val walletViewModel: WalletViewModel by viewModels()
    private val liveViewModel: LiveViewModel by viewModels()

    /**
     * Local copy of the story response. showUserStories reads the stories from ProfileGlobalData
     * but only opens the viewer while this field is non-null.
     */
    private var myStoriesList: MyStoriesListResponse? = null
    /**
     * Null until the first user info arrives. onHiddenChanged uses it to decide whether to rebuild
     * the pager, and the edit and likes listeners read it at click time.
     */
    private var userDetails: UserDetails? = null
    /**
     * Kept so the previous mediator can be detached before a rebuilt pager gets a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before any request below is sent, and they are tied to
        // viewLifecycleOwner so they stop when the view is destroyed.
        initObservables()
        // Stored details are shown at once, so the header is not blank while the network call
        // runs.
        getCachedData()
        setupToolbar()
        intViewsListeners()

        myStoriesList = ProfileGlobalData.myStories // get cached data if any
        liveViewModel.getUserEligibleForLive()
        profileViewModel.getUserInfo()
        // The response arrives through onMyStoriesReceived, which updates both the global cache
        // and the local field.
        storiesViewModel.getMyStories(1, 1000)

        //Refresh story list
        initStoryBackground()
    }

    private fun initView() {
        binding.apply {
            // Each icon is visible only when its handle is non-empty. The click listeners read
            // userDetails when tapped, not when they are set.
            ivInstagram.showView(!userDetails?.instagram.isNullOrEmpty())
            ivYoutube.showView(!userDetails?.youtube.isNullOrEmpty())

            ivYoutube.setOnClickListener {
                activity?.startActivity(OtherUserUtil.getYoutubeIntent(userDetails?.youtube.toString()))
            }
            ivInstagram.setOnClickListener {
                OtherUserUtil.openInstagramProfile(
                    requireActivity().packageManager,
                    userDetails?.instagram.toString(), requireActivity()
                )
            }
        }
    }

    /**
     * Tab position indexes tabIcons, so the adapter must not have more than two pages. The
     * fragment's own arguments are reused as the adapter's arguments, with isLoginUser set to
     * true.
     */
    private fun initViewPager() {
        val tabIcons = arrayOf(R.drawable.ic_video, R.drawable.ic_home_post_selected)

        // newInstance always sets arguments, but a fragment created another way may have none, and
        // the flag below needs a bundle to go into.
        if (arguments == null)
            arguments = Bundle()

        // This is set before the pager adapter is built.
        OtherUserFragment.userId = userDetails?.userId.toString()
        arguments?.let { bundle ->
            bundle.putBoolean("isLoginUser", true)
        }

        val adapter =
            ProfileScreenViewPagerAdapter(childFragmentManager, lifecycle, arguments)
        binding.pagerOtherUser.adapter = adapter

        // Without the detach, the old mediator would keep listening to the same tab layout and
        // pager after the adapter is replaced.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            binding.tabOtherUser, binding.pagerOtherUser
        ) { tab, position ->
            tab.icon = drawable(tabIcons[position])
        }.apply { attach() }
    }

    /**
     * super is called after the rebuild, and a hide event never touches the pager.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && userDetails != null)
            // The pager is rebuilt on every show once user info has arrived.
            initViewPager()
        super.onHiddenChanged(hidden)
    }

    /**
     * A cached response with an empty stories list clears the ring. A null cache, or a response
     * whose stories is null, makes the size check fail, so the ring is shown. For example, size 0
     * gives null and size 3 gives the ring.
     */
    private fun initStoryBackground() {
        binding.ivUserImage.background =
            if (ProfileGlobalData.myStories != null && ProfileGlobalData.myStories?.stories?.size == 0)
                null
            else
                drawable(R.drawable.user_have_story_bg)
    }

    private fun setupToolbar() {
        // Only the back button, the live button and view4 in the included toolbar are hidden. All
        // other parts of the toolbar keep their layout state.
        binding.include.apply {
            ivBack.hideView()
            btnLive.hideView()
            view4.hideView()
        }
    }

    private fun getCachedData() {
        // If nothing is stored, the views keep their layout defaults until onUserInfoReceived
        // runs.
        ApplicationManager.getUserDetails()?.let { userDetails ->
            initViewsData(userDetails)
        }
    }

    private fun initObservables() {
        profileViewModel.apply {
            userInfo.observe(viewLifecycleOwner, ::onUserInfoReceived)
            followFollowingCounts.observe(viewLifecycleOwner, ::onFollowUnfollowCountReceived)
        }

        storiesViewModel.apply {
            myStoryList.observe(viewLifecycleOwner, ::onMyStoriesReceived)
        }

        walletViewModel.apply {
            totalUserCoins.observe(viewLifecycleOwner, ::onTotalCoinsReceived)
        }

        liveViewModel.apply {
            userEligibleForLive.observe(viewLifecycleOwner, ::onUserEligibleForLiveDataReceived)
        }
    }

    private fun onUserEligibleForLiveDataReceived(isEligibleForLive: Boolean) {
    }

    private fun onMyStoriesReceived(myStoriesListResponse: MyStoriesListResponse?) {
        // The global value is set before initStoryBackground because that method reads the cache,
        // not this parameter. A null response is stored too, which brings the ring back.
        ProfileGlobalData.myStories = myStoriesListResponse
        myStoriesList = myStoriesListResponse
        initStoryBackground()
    }

    private fun onFollowUnfollowCountReceived(userFollowCountsResponse: UserFollowCountsResponse) {
        binding.apply {
            tvFollowers.text = userFollowCountsResponse.totalFollowers.toString()
            tvFollolwing.text = userFollowCountsResponse.totalFollowings.toString()
        }
    }

    /**
     * The order matters. The field is assigned before initViewPager and initView because both read
     * userDetails, including the user id that is handed to OtherUserFragment.
     */
    private fun onUserInfoReceived(userDetails: UserDetails) {
        profileViewModel.getUserFollowFollowingCounts(userDetails.userId)
        initViewsData(userDetails)
        this.userDetails = userDetails
        initViewPager()
        initView()
    }

    private fun intViewsListeners() {
        binding.apply {
            ivUserImage.setOnClickListener {

                // Four cases. With a profile image and stories whose size is not known to be zero
                // (including a null cache), a sheet offers both actions. With a profile image and
                // zero stories, the image opens directly. With no profile image and non-zero
                // stories, the stories open. In any other case nothing happens.
                if (ApplicationManager.haveUserProfile() && ProfileGlobalData.myStories?.stories?.size != 0) {
                    val profileImageSheetDialog = ProfileImageSheetDialog.newInstance()
                    // The callback gets the type of the chosen action. Only the two
                    // ProfileImageAction types are handled, and any other value is ignored.
                    profileImageSheetDialog.show(requireActivity().supportFragmentManager) {
                        if (it == ProfileImageAction.VIEW_USER_STORIES.type) {
                            showUserStories()
                        }
                        if (it == ProfileImageAction.VIEW_PROFILE_IMAGE.type) {
                            val bundleProfileImage = Bundle()
                            bundleProfileImage.putString(
                                "imagePath",
                                ApplicationManager.getUserDetails()?.profilePictureUrl
                            )
                            val intentFullScreenImage =
                                Intent(
                                    requireActivity(),
                                    FullScreenImageActivity::class.java
                                )
                            intentFullScreenImage.putExtras(bundleProfileImage)
                            // The same flag is set on the direct-image, story-viewer and
                            // follow-list intents in this class.
                            intentFullScreenImage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intentFullScreenImage)
                        }
                    }
                } else {
                    if (ApplicationManager.haveUserProfile()) {
                        val bundle = Bundle()
                        bundle.putString(
                            "imagePath",
                            ApplicationManager.getUserDetails()?.profilePictureUrl
                        )
                        val intent = Intent(
                            requireActivity(),
                            FullScreenImageActivity::class.java
                        )
                        intent.putExtras(bundle)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        if (ProfileGlobalData.myStories?.stories?.size != 0) {
                            showUserStories()
                        }
                    }
                }
            }
            btnEditProfile.setOnClickListener {
                // Request code 1 is the one onActivityResult checks before reloading user info.
                startActivityForResult(Intent(requireActivity(), EditProfileActivity::class.java).apply {
                    putExtra("userDetails",userDetails)
                }, 1)
            }
            linearLikes.setOnClickListener {
                // Does nothing until user info has arrived. The like count comes from the latest
                // server details, while the username comes from ApplicationManager.
                userDetails?.apply {
                    LikesDialogFragment.newInstance(
                        ApplicationManager.getUserDetails()?.userName,
                        totalLikes
                    )
                        .showDialog(requireActivity().supportFragmentManager)
                }
            }
            linearFollowings.setOnClickListener {
                val bundle = Bundle()
                // Tab 1 is followings here and tab 0 is followers in the listener below.
                bundle.putInt("selectedTab", 1)
                val intent = Intent(requireActivity(), FollowFollowingActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            linearFollowers.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("selectedTab", 0)
                val intent = Intent(requireActivity(), FollowFollowingActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    internal fun showUserStories() {
        // Proceeds only when the cached response exists and has at least one story. Each story
        // becomes one StoryContent, in list order, and all of them go under a single StoryUser
        // built from the stored details.
        if (!(ProfileGlobalData.myStories == null || ProfileGlobalData.myStories?.stories.isNullOrEmpty())) {
            val userStoriesList =
                ArrayList<StoryUser>()
            val storyContentList =
                ArrayList<StoryContent>()

            ProfileGlobalData.myStories?.stories?.let {
                for (storyContent in it) {
                    storyContentList.add(
                        StoryContent(
                            storyContent.mediaDetails.mediaUrl,
                            storyContent.creationTime,
                            storyContent.storyId,
                            storyContent.mediaDetails.mediaType
                        )
                    )
                }
            }

            ApplicationManager.getUserDetails().let {
                userStoriesList.add(
                    StoryUser(
                        it?.userName.toString(),
                        it?.profilePictureUrl.toString(),
                        storyContentList
                    )
                )
            }

            // This second gate uses the field, not the cache. The field is set from the cache in
            // onViewCreated and on every story response.
            if (null != myStoriesList) {
                Bundle().apply {
                    putParcelableArrayList("userStories", userStoriesList)
                    putBoolean("isLoggedUser_", true)
                    val intent =
                        Intent(requireActivity(), StoryViewerMainActivity::class.java)
                    intent.putExtras(this)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // User info is requested on every resume, so details changed on other screens show up
        // here. The result goes through onUserInfoReceived, which also rebuilds the pager.
        profileViewModel.getUserInfo()
        //Refresh story list
        initStoryBackground()
    }

    private fun onTotalCoinsReceived(totalCoinsResponse: TotalCoinsResponse) {
    }

    /**
     * The result is delivered through the totalUserCoins observer.
     */
    fun updateUserBalance() {
        val userDetails = ApplicationManager.getUserDetails()
        walletViewModel.getTotalCoins(userDetails?.userId.toString())
    }

    /**
     * Because the event is sticky, one posted while the fragment was stopped is delivered when
     * onStart registers it. removeAllStickyEvents then clears sticky events of every type, so the
     * event is not delivered again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reloadProfileInfo(walletChargeEvent: WalletChargeEvent) {
        val userDetails = ApplicationManager.getUserDetails()
        walletViewModel.getTotalCoins(userDetails?.userId.toString())
        EventBus.getDefault().removeAllStickyEvents()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so each start registers this fragment exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        @JvmStatic
        fun newInstance() = ProfileFragment().apply {
            // An empty bundle is set here so initViewPager can put isLoginUser into it without
            // creating one.
            arguments = Bundle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit screen, launched with code 1, triggers a refetch.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            profileViewModel.getUserInfo()
        }
    }

    private fun initViewsData(userInfoResponse: UserDetails) {
        userInfoResponse.apply {
            binding.apply {
                ivUserImage.loadImage(profilePictureUrl)
                tvUserName.text = userName
                // A null bio leaves tvBio as it was. This method never hides it again or clears
                // its text.
                bio?.let {
                    tvBio.show()
                    tvBio.text = it
                }
                tvLikes.text = totalLikes.toString()
            }
        }
    }

    private fun checkPermissionAndStartLive() {
        // Starts the live screen at once when camera and storage permissions are held. Otherwise a
        // bottom sheet from the host activity asks first, and the cast means the host must be
        // MainActivity. The live screen opens only if the request is granted.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity())) {
            startLive()
        } else {
            (requireActivity() as MainActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { permissionGranted ->
                    if (permissionGranted) {
                        startLive()
                    }
                }
            }
        }
    }

    private fun startLive() {
        // The live screen is opened with the broadcaster client role.
        startActivity(
            LiveActivity2.openLiveActivity(
                requireActivity(), CLIENT_ROLE_BROADCASTER
            )
        )
    }

    override fun onClick(v: View) {
    }

}

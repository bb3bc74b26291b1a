/*
 * Shows the signed-in user's own profile: a header with photo, name, bio, likes, follower counts
 * and social links, a two-tab pager, and entry points to stories, editing, follow lists and going
 * live. onCreate fills the header from the cached user in ApplicationManager, then asks the view
 * models for fresh user info, live eligibility and stories. Their LiveData callbacks redraw the
 * header, build the pager and request follow counts. Story data is kept in
 * ProfileGlobalData.myStories and mirrored in myStoriesList. Wallet charge events arrive over
 * EventBus only between onStart and onStop and trigger a coin reload.
 */
package com.live.optube.features.main.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.c2m.storyviewer.data.StoryContent
import com.c2m.storyviewer.data.StoryUser
import com.google.android.material.tabs.TabLayoutMediator
import com.live.optube.R
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityProfileBinding
import com.live.optube.dialogs.likesdialog.LikesDialogFragment
import com.live.optube.eventbus.WalletChargeEvent
import com.live.optube.extensions.drawable
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel
import com.live.optube.features.main.profile.adapters.ProfileScreenViewPagerAdapter
import com.live.optube.features.main.profile.dialogs.ProfileImageAction
import com.live.optube.features.main.profile.dialogs.ProfileImageSheetDialog
import com.live.optube.features.main.profile.dialogs.ProfileOptionBottomSheet
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.profile.viewmodels.ProfileViewModel
import com.live.optube.features.main.profile.views.EditProfileActivity
import com.live.optube.features.main.profile.views.ProfileFragment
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
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * Stays null until the first user info arrives from profileViewModel, so the click handlers
     * that read it do nothing or pass nulls before then.
     */
    private var userDetails: UserDetails? = null
    /**
     * Copy of the story list; showUserStories opens the viewer only when this is non-null, in
     * addition to checking the global list.
     */
    private var myStoriesList: MyStoriesListResponse? = null
    /**
     * Kept so the previous mediator can be detached when the pager is rebuilt for a later user
     * info emission.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Lazy with no synchronization, since the binding is only touched on the main thread; the
     * first access inflates it inside onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfileBinding.inflate(layoutInflater)
    }
    private val profileViewModel: ProfileViewModel by viewModels()
    private val storiesViewModel: StoriesViewModel by viewModels()
    private val walletViewModel: WalletViewModel by viewModels()
    private val liveViewModel: LiveViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment().apply { arguments = Bundle() }
    }

    /**
     * Observers are registered before any request is made. The cached header is drawn first, so
     * the screen shows data before the network answers. The story list is then seeded from the
     * global copy until getMyStories replies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initObservables()
        getCachedData()
        setupToolbar()
        intViewsListeners()
        myStoriesList = ProfileGlobalData.myStories
        liveViewModel.getUserEligibleForLive()
        profileViewModel.getUserInfo()
        // Asks for page 1 with a page size of 1000, so all of the user's stories arrive in one
        // response.
        storiesViewModel.getMyStories(page = 1, 1000)
        initStoryBackground()
    }

    private fun initView() {
        // Each link icon is shown only when its handle is non-empty; a null handle becomes ""
        // through orEmpty and stays hidden.
        binding.ivInstagram.showView(!userDetails?.instagram.orEmpty().isNullOrEmpty())
        binding.ivYoutube.showView(!userDetails?.youtube.orEmpty().isNullOrEmpty())
        binding.ivYoutube.setOnClickListener {
            startActivity(OtherUserUtil.getYoutubeIntent(userDetails?.youtube.toString()))
        }
        binding.ivInstagram.setOnClickListener {
            OtherUserUtil.openInstagramProfile(
                packageManager,
                userDetails?.instagram.toString(),
                this
            )
        }
    }

    /**
     * Runs on every user info emission, including the reload after editing, so it replaces the
     * adapter and the mediator each time. imageList supplies one icon per tab position, 0 and 1.
     */
    private fun initViewPager() {
        val imageList = arrayOf(
            R.drawable.ic_video,
            R.drawable.ic_home_post_selected
        )

        val bundle = Bundle()
        // Set from userDetails before the adapter is built; a null user id becomes the string
        // "null".
        OtherUserFragment.userId = userDetails?.userId.toString()
        bundle.putBoolean("isLoginUser", true)
        val pagerAdapter = ProfileScreenViewPagerAdapter(supportFragmentManager, lifecycle, bundle)
        binding.pagerOtherUser.adapter = pagerAdapter
        // The old mediator is detached before the new one attaches, so only one mediator is ever
        // attached to this tab and pager pair.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabOtherUser, binding.pagerOtherUser) { tab, position ->
            tab.icon = drawable(imageList[position])
        }.apply { attach() }
    }

    /**
     * Uses the ring drawable unless the stories list is known to be empty. A null response or null
     * list fails the size == 0 test, so the ring is shown in that case too.
     */
    private fun initStoryBackground() {
        binding.ivUserImage.background =
            if (ProfileGlobalData.myStories?.stories?.size == 0)
                null else drawable(R.drawable.user_have_story_bg)
    }

    private fun setupToolbar() {
        binding.include.apply {
            ivMore.setImageResource(R.drawable.ic_3dots)
            btnLive.hideView()
            view4.hideView()
            ivBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            ivMore.setOnClickListener {
                openProfileBottomSheet()
            }
        }
    }

    /**
     * The sheet's callback is the only path here to the permission check and the live broadcast
     * start.
     */
    private fun openProfileBottomSheet() {
        val bottomSheet = ProfileOptionBottomSheet.newInstance()
        bottomSheet.show(supportFragmentManager) {
            checkPermissionAndStartLive()
        }
    }

    /**
     * Draws the header from the user cached in ApplicationManager, if any, before the network
     * response arrives.
     */
    private fun getCachedData() {
        ApplicationManager.userDetails?.let(::initViewsData)
    }

    private fun initObservables() {
        // OBSERVERS
        profileViewModel.userInfo.observe(this, ::onUserInfoReceived)
        profileViewModel.followFollowingCounts.observe(
            this,
            ::onFollowUnfollowCountReceived
        )
        storiesViewModel.myStoryList.observe(this, ::onMyStoriesReceived)
        walletViewModel.totalUserCoins.observe(this, ::onTotalCoinsReceived)
        liveViewModel.userEligibleForLive.observe(this, ::onUserEligibleForLiveDataReceived)
    }

    private fun onUserEligibleForLiveDataReceived(isEligibleForLive: Boolean) {
    }

    /**
     * Stores the response in both the global holder and the field, then redraws the story ring to
     * match.
     */
    private fun onMyStoriesReceived(myStoriesListResponse: MyStoriesListResponse?) {
        ProfileGlobalData.myStories = myStoriesListResponse
        myStoriesList = myStoriesListResponse
        initStoryBackground()
    }

    private fun onFollowUnfollowCountReceived(userFollowCountsResponse: UserFollowCountsResponse) {
        binding.tvFollowers.text = userFollowCountsResponse.totalFollowers.toString()
        binding.tvFollolwing.text = userFollowCountsResponse.totalFollowings.toString()
    }

    /**
     * Follow counts are requested first, using this user's id. userDetails is assigned before
     * initViewPager and initView because both read it.
     */
    private fun onUserInfoReceived(userInfo: UserDetails) {
        profileViewModel.getUserFollowFollowingCounts(userInfo.userId)
        initViewsData(userInfo)
        userDetails = userInfo
        initViewPager()
        initView()
    }

    private fun onTotalCoinsReceived(totalCoinsResponse: TotalCoinsResponse?) {
    }

    /**
     * For the avatar tap, the chosen action depends on having a profile picture and on stories.
     * Note that size != 0 is also true when the story list is null. With a picture and stories, a
     * sheet offers both actions. With a picture only, the full-screen image opens directly. With
     * no picture, the stories open, if any.
     */
    private fun intViewsListeners() {
        binding.ivUserImage.setOnClickListener {
            if (ApplicationManager.haveUserProfile() && ProfileGlobalData.myStories?.stories?.size != 0) {
                val dialog = ProfileImageSheetDialog.newInstance()
                dialog.show(supportFragmentManager) { action ->
                    if (action == ProfileImageAction.VIEW_USER_STORIES.type) {
                        showUserStories()
                    }
                    if (action == ProfileImageAction.VIEW_PROFILE_IMAGE.type) {
                        val intent = Intent(this, FullScreenImageActivity::class.java)
                        val bundler = Bundle()
                        bundler.putString("imagePath", ApplicationManager.userDetails?.profilePictureUrl)
                        intent.putExtras(bundler)
                        startActivity(intent)
                    }
                }
            } else {
                if (ApplicationManager.haveUserProfile()) {
                    val intent = Intent(this, FullScreenImageActivity::class.java)
                    val bundler = Bundle()
                    bundler.putString("imagePath", ApplicationManager.userDetails?.profilePictureUrl)
                    intent.putExtras(bundler)
                    startActivity(intent)
                } else {
                    if (ProfileGlobalData.myStories?.stories?.size != 0) {
                        showUserStories()
                    }
                }

            }
        }
        binding.btnEditProfile.setOnClickListener {
            val intent = Intent(this, EditProfileActivity::class.java)
            intent.putExtra("userDetails", this.userDetails)
            // Request code 1 is matched in onActivityResult to reload the user info after an edit.
            startActivityForResult(intent, 1)
        }

        binding.linearLikes.setOnClickListener {
            // Nothing opens until userDetails has loaded; the likes count comes from the loaded
            // user, while the name comes from the cached ApplicationManager user.
            userDetails?.apply {
                LikesDialogFragment
                    .newInstance(
                        userName = ApplicationManager.userDetails?.userName,
                        likesCount = totalLikes
                    )
                    .showDialog(supportFragmentManager)
            }
        }
        binding.linearFollowings.setOnClickListener {
            val bundler = Bundle()
            bundler.putString("username", userDetails?.userName)
            // Tab 1 opens followings and tab 0 opens followers.
            bundler.putInt("selectedTab", 1)
            val intent = Intent(this, FollowFollowingActivity::class.java)
            intent.putExtras(bundler)
            startActivity(intent)
        }
        binding.linearFollowers.setOnClickListener {
            val bundler = Bundle()
            bundler.putString("username", userDetails?.userName)
            bundler.putInt("selectedTab", 0)
            val intent = Intent(this, FollowFollowingActivity::class.java)
            intent.putExtras(bundler)
            startActivity(intent)
        }
    }

    /**
     * Wraps every story of the current user into a single StoryUser. For example, three stories
     * produce one StoryUser with three StoryContent items, passed as a one-element parcelable
     * list.
     */
    fun showUserStories() {
        if (ProfileGlobalData.myStories?.stories.isNullOrEmpty().not()) {
            val stories = arrayListOf<StoryUser>()
            val userStories = arrayListOf<StoryContent>()

            ProfileGlobalData.myStories?.stories?.forEach {
                val story = StoryContent(
                    mediaUrl = it.mediaDetails.mediaUrl,
                    timestamp = it.creationTime,
                    id = it.storyId,
                    mediaType = it.mediaDetails.mediaType,
                )

                userStories.add(story)
            }
            val mUser = StoryUser(
                name = ApplicationManager.userDetails?.userName.toString(),
                profilePic = ApplicationManager.userDetails?.profilePictureUrl.toString(),
                storyItems = userStories
            )

            stories.add(mUser)

            // A list that is non-empty in ProfileGlobalData still needs myStoriesList to be
            // non-null before the viewer is started.
            if (myStoriesList != null) {
                val bundler = Bundle()
                bundler.putParcelableArrayList("userStories", stories)
                bundler.putBoolean("isLoggedUser_", true)
                val intent = Intent(this, StoryViewerMainActivity::class.java)
                intent.putExtras(bundler)
                startActivity(intent)
            }
        }
    }

    /**
     * Redraws the ring each time the screen returns, because the global story list may have
     * changed while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        initStoryBackground()
    }

    /**
     * Shared by the cached path and the network path, so both fill the header the same way.
     */
    private fun initViewsData(userInfoResponse: UserDetails) {
        binding.ivUserImage.loadImage(userInfoResponse.profilePictureUrl)
        binding.tvUserName.text = userInfoResponse.userName
        // The bio is hidden first and shown only when it is non-empty. A null bio keeps the view
        // hidden and leaves the text view's previous text untouched.
        binding.tvBio.hide()
        if (userInfoResponse.bio?.isNotEmpty() == true) {
            binding.tvBio.show()
        }
        userInfoResponse.bio?.let { binding.tvBio.text = it }
        binding.tvLikes.text = userInfoResponse.totalLikes.toString()
    }

    /**
     * Makes the same coin request as the wallet event handler, but can be called directly.
     */
    fun updateUserBalance() {
        walletViewModel.getTotalCoins(ApplicationManager.userDetails?.userId.toString())
    }

    /**
     * Sticky delivery means a WalletChargeEvent posted while this screen was stopped still arrives
     * once register() runs in onStart. Clearing this sticky event keeps it from being delivered
     * again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun reloadProfileInfo(walletChargeEvent: WalletChargeEvent) {
        walletViewModel.getTotalCoins(ApplicationManager.userDetails?.userId.toString())
        EventBus.getDefault().removeStickyEvent(walletChargeEvent)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so events are received only while the screen
        // is visible; reloadProfileInfo is the subscriber method EventBus finds on this class.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from EditProfileActivity, with request code 1, triggers the
        // refetch; onUserInfoReceived then redraws the header and rebuilds the pager.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            profileViewModel.getUserInfo()
        }
    }

    /**
     * When camera or storage permission is missing, an explanation sheet comes first; its action
     * starts the request, and live starts only if it is granted. When permissions are already
     * held, live starts at once.
     */
    private fun checkPermissionAndStartLive() {
        if (!PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(
                    activity = this,
                    callback = { isGranted ->
                        if (isGranted) {
                            startLive()
                        }
                    }
                )
            }
        } else {
            startLive()
        }
    }

    /**
     * Opens the live screen in the broadcaster role, as opposed to the audience role.
     */
    fun startLive() {
        startActivity(LiveActivity2.openLiveActivity(this, CLIENT_ROLE_BROADCASTER))
    }
}

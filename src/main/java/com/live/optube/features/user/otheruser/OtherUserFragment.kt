/*
 * Shows another user's profile: it fetches that user's details through OtherUserViewModel, fills
 * the header views, and handles follow, block, report, messaging, stories and the full-screen
 * profile picture. Control starts in onViewCreated. processArguments settles userId, getOtherUser
 * asks the view model for details, and the LiveData observers copy each result into the views and
 * into the local state (followedByMe, blockedByMe, otherUserInfoResponse, otherUserStoriesList).
 * The companion's userId and position are shared by every instance of this fragment. EventBus
 * links this screen to the rest of the app in both directions: it posts follow and block events,
 * and it receives VideoListScrollEvent and LoadOtherUserEvent only between onStart and onStop.
 */
package com.live.optube.features.user.otheruser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.c2m.storyviewer.data.StoryContent
import com.c2m.storyviewer.data.StoryUser
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.live.optube.R
import com.live.optube.c2m.storyviewer.screen.StoryViewerMainActivity
import com.live.optube.databinding.FragmentOtherUserBinding
import com.live.optube.dialogs.AlertDialog
import com.live.optube.dialogs.otherUserOptions.models.ReportResponse
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.FollowStatusEvent
import com.live.optube.eventbus.LoadOtherUserEvent
import com.live.optube.eventbus.UpdateUserFollowEvent
import com.live.optube.eventbus.UserBlockEvent
import com.live.optube.eventbus.VideoListScrollEvent
import com.live.optube.extensions.drawable
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.live.homelive.models.response.UserOnLiveResponse
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.HomeVideoHostFragment
import com.live.optube.features.main.profile.dialogs.ProfileImageAction
import com.live.optube.features.main.profile.dialogs.ProfileImageSheetDialog
import com.live.optube.features.main.stories.models.OtherUserStoriesList
import com.live.optube.features.messages.views.MessagesActivity
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.adapters.OtherUserViewPagerAdapter
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is hosted either as a page inside HomeVideoHostFragment or directly by an activity,
 * and the back handling below branches on whether parentFragment exists.
 */
@AndroidEntryPoint
class OtherUserFragment :
    Hilt_OtherUserFragment(R.layout.fragment_other_user) {
    /**
     * Bound to the inflated layout through FragmentOtherUserBinding::bind, so it may only be read
     * while the fragment has a view.
     */
    private val binding by viewBinding(FragmentOtherUserBinding::bind)
    /**
     * Scoped to this fragment instance, so two profile screens never share loading state or
     * results.
     */
    private val otherUserViewModel: OtherUserViewModel by viewModels()
    /**
     * Used here only to request isUserOnLive when a LoadOtherUserEvent arrives.
     */
    private val liveViewModel: LiveViewModel by viewModels()

    /**
     * Stays null until the first details response arrives; the follow click sends a follow or
     * unfollow request only once this is non-null.
     */
    var followedByMe: Boolean? = null

    /**
     * The latest details response. The picture click, the message click and the chat result
     * callback all read it, and the chat result callback also updates it.
     */
    var otherUserInfoResponse: OtherUserDetailsResponse? = null

    /**
     * Built from the details response's UserStories. It decides the story ring around the picture
     * and what the story viewer is given.
     */
    var otherUserStoriesList: OtherUserStoriesList? = null

    /**
     * Set from VideoListScrollEvent. Its userInfo.isBlocked takes precedence over blockedByMe when
     * the follow button and the more menu decide whether the user counts as blocked.
     */
    var videoDetails: VideoDetails? = null

    /**
     * Stays null until a block or unblock succeeds here; the more menu reads it only when
     * videoDetails gives no isBlocked value.
     */
    private var blockedByMe: Boolean? = null

    /**
     * This screen's own user, so follow, block, report and message act on it while another
     * profile screen has moved the shared [Companion.userId] on.
     */
    private var userId: String = OtherUserFragment.userId

    companion object {
        /**
         * Shared by every instance of this fragment. processArguments and onStart write it, and
         * loadUserInfo copies it into the instance field.
         */
        var userId: String = "0"
        /**
         * Sent as the position in every UserBlockEvent; this class only reads it.
         */
        var position = 0

        @JvmStatic
        fun newInstance(data: Bundle): OtherUserFragment {
            val myFragment = OtherUserFragment()
            myFragment.arguments = data
            return myFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initViewPager, which copies userId into the arguments
        // handed to the pager pages.
        processArguments()
        initBackEvent()
        initViewPager()
        initViewsListner()
        // Observers attach after the first request may already have been issued in
        // processArguments; LiveData still hands an active observer the latest value, so that
        // response is not lost.
        initObservables()
        // Requests the current userId, which is the companion's value captured at construction
        // when no otherUserId argument was given.
        getOtherUser()
        handleToolbarViews()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so callbacks stop when the view is destroyed
     * and never touch a stale binding.
     */
    private fun initObservables() {
        otherUserViewModel.isLoading().observe(viewLifecycleOwner, this::onLoadingStateChanged)
        // On an API error this screen only stops the follow button's progress indicator, so the
        // button becomes usable again.
        otherUserViewModel.apiErrorLiveData.observe(viewLifecycleOwner, this::onErrorStateRecived)

        otherUserViewModel.otherUserInfo.observe(viewLifecycleOwner, this::onOtherUserLiveDataReceived)
        otherUserViewModel.muteNotification.observe(viewLifecycleOwner, this::onMuteNotificationLiveDataReceived)
        otherUserViewModel.reportList.observe(viewLifecycleOwner, this::onReportListLiveDataReceived)

        otherUserViewModel.followUser.observe(viewLifecycleOwner, this::onFollowLiveDataReceived)
        otherUserViewModel.unFollowUser.observe(viewLifecycleOwner, this::onUnFollowLiveDataReceived)

        // block and unblock user
        otherUserViewModel.blockUser.observe(viewLifecycleOwner, this::onBlockUserLiveDataReceived)
        otherUserViewModel.unblockUser.observe(viewLifecycleOwner, this::onUnBlockUserLiveDataReceived)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * On unblock success it broadcasts the change with the shared position and clears the flag in
     * both places the more menu reads, so the next menu shows "block".
     */
    private fun onUnBlockUserLiveDataReceived(noData: NoData) {
        toast(getString(com.live.optube.R.string.user_unblocked))
        EventBus.getDefault().post(UserBlockEvent(false, position))
        videoDetails?.userInfo?.isBlocked = false
        blockedByMe = false
    }

    /**
     * Mirrors the unblock handler: it marks both videoDetails and blockedByMe as blocked, so the
     * follow button then asks for an unblock confirmation.
     */
    private fun onBlockUserLiveDataReceived(noData: NoData) {
        toast(getString(com.live.optube.R.string.user_blocked))
        EventBus.getDefault().post(UserBlockEvent(true, position))
        videoDetails?.userInfo?.isBlocked = true
        blockedByMe = true
    }

    private fun onUserStoriesLiveDataReceived(otherUserStoriesList: OtherUserStoriesList) {
        this.otherUserStoriesList = otherUserStoriesList

        initStoryBackground()

    }
    private fun onErrorStateRecived(apiError: ApiError) {
        binding.btnFollow.showProgress(false)
    }

    private fun onLoadingStateChanged(state: Boolean?) {

    }

    /**
     * There are three outcomes: with no stories the ring is removed, with every story seen the
     * seen ring is shown, and with any unseen story the have-story ring is shown. For example,
     * stories whose seen values are true and false get the have-story ring.
     */
    private fun initStoryBackground() {

        if (otherUserStoriesList?.userStories != null && otherUserStoriesList?.userStories!!.isNotEmpty()) {

            if (otherUserStoriesList?.userStories!!.all { it.seen }) {
                binding.ivUserImage.background = drawable(R.drawable.user_seen_story_bg)

            } else {
                binding.ivUserImage.background = drawable(R.drawable.user_have_story_bg)

            }
        } else {
            binding.ivUserImage.background = null

        }
    }


    /**
     * After the server confirms, it broadcasts FollowStatusEvent(false), flips the local state and
     * button, and then refetches the details so the counts come from the server.
     */
    private fun onUnFollowLiveDataReceived(noData: NoData) {
        EventBus.getDefault().post(FollowStatusEvent(false))
        followedByMe = false
        setFollowButtonText(false)
        val userInfo = otherUserViewModel.otherUserInfo.value
        if (userInfo != null) {
            // The followers text shows the cached value until the refreshed details arrive.
            binding.tvFollowers.text =  userInfo.totalFollowers
        }
        binding.btnFollow.showProgress(false)
        setFollowButtonText(followedByMe ?: false)
        getOtherUser()
    }

    private fun onFollowFollowingCountLiveDataReceived(userFollowCountsResponse: UserFollowCountsResponse) {
        binding.tvFollowers.text = "" + userFollowCountsResponse.totalFollowers
        binding.tvFollolwing.text = "" + userFollowCountsResponse.totalFollowings

    }

    /**
     * This is the follow counterpart of the unfollow handler: it broadcasts
     * FollowStatusEvent(true), shows "unfollow", and refetches the details for fresh counts.
     */
    private fun onFollowLiveDataReceived(followUser: NoData) {

        EventBus.getDefault().post(FollowStatusEvent(true))

        followedByMe = true
        setFollowButtonText(true)
        val userInfo = otherUserViewModel.otherUserInfo.value
        if (userInfo != null) {
            binding.tvFollowers.text =  userInfo.totalFollowers
        }
        binding.btnFollow.showProgress(false)
        setFollowButtonText(followedByMe ?: false)
        getOtherUser()
    }

    /**
     * The server's followedByMe replaces any local guess, so the button always matches the latest
     * details.
     */
    private fun onOtherUserLiveDataReceived(otherUserInfoResponse: OtherUserDetailsResponse) {

        binding.btnFollow.showProgress(false)

        this.otherUserInfoResponse = otherUserInfoResponse
        followedByMe = otherUserInfoResponse.followedByMe
        setFollowButtonText(followedByMe ?: false)

        initViews(otherUserInfoResponse)

        // The story list is replaced only when the response includes UserStories; otherwise the
        // previous list and ring stay as they were.
        if (otherUserInfoResponse?.UserStories != null) {
            otherUserStoriesList = OtherUserStoriesList(
                otherUserInfoResponse!!.UserStories!!
            )
            initStoryBackground()
        }


        // INVISIBLE, unlike GONE, keeps the indicator's space, so the layout does not shift when
        // live status changes.
        binding.btnLiveIndicator.visibility =
            if (otherUserInfoResponse.onLive == true) View.VISIBLE else View.INVISIBLE
    }

    private fun onMuteNotificationLiveDataReceived(muteNotificationResponse: OtherUserOptionsResponse) {
        toast(muteNotificationResponse.message)
    }

    private fun onReportListLiveDataReceived(reportResponse: ReportResponse) {
        showReportBottomSheet(reportResponse)
    }


    /**
     * The YouTube and Instagram listeners capture this response's handles, and every new response
     * rebinds them. Each icon is visible only when its handle is non-empty.
     */
    private fun initViews(otherUser: OtherUserDetailsResponse) {
        binding.tvUserName.text = otherUser.opTubeUserName
        binding.tvUserName.text = otherUser.userName

        binding.btnFollow.showView()
        binding.tvBio.text = otherUser.bio
        binding.tvBio.showView(!otherUser.bio.isNullOrEmpty())
        binding.ivUserImage.loadImage(otherUser.profilePictureUrl)
        binding.ivInstagram.showView(!otherUser.instagram.isNullOrEmpty())
        binding.ivYoutube.showView(!otherUser.youtube.isNullOrEmpty())
        binding.tvFollowers.text = otherUser.totalFollowers
        binding.tvFollolwing.text = otherUser.totalFollowing
        binding.tvLikes.text = "${otherUser.totalLikes}"
        binding.ivYoutube.setOnClickListener {
            activity?.startActivity(
                OtherUserUtil.getYoutubeIntent(
                    "${otherUser.youtube}"
                )
            )
        }
        binding.ivInstagram.setOnClickListener {
            OtherUserUtil.openInstagramProfile(
                requireActivity().packageManager,
                "${otherUser.instagram}",
                requireActivity()
            )
        }
    }

    fun openYoutube(url: String) {
        val videoUrl = Intent(Intent.ACTION_VIEW)
        videoUrl.data = Uri.parse(url)
        startActivity(videoUrl)
    }

    /**
     * Besides styling the button, every call posts UpdateUserFollowEvent, so each details response
     * and each follow change is broadcast to subscribers.
     */
    private fun setFollowButtonText(followByMe: Boolean) {
        if (followByMe) {

            binding.btnFollow.text = getString(R.string.unfollow)
            EventBus.getDefault().post(UpdateUserFollowEvent(true))
            binding.btnFollow.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.lightBlue
                )
            )
            binding.btnFollow.background = drawable(R.drawable.background_user_following_btn)

        } else {

            binding.btnFollow.text = getString(R.string.follow)
            EventBus.getDefault().post(UpdateUserFollowEvent(false))
            binding.btnFollow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding.btnFollow.background = drawable(R.drawable.btn_shape_gradient)

        }
    }

    /**
     * The "-" placeholders show that counts are loading while a newly selected user's details are
     * requested.
     */
    private fun resetViews() {
        binding.tvFollolwing.text = "-"
        binding.tvFollowers.text = "-"
        binding.tvLikes.text = "-"
        binding.tvBio.text = ""
        binding.ivUserImage.background = null
        binding.tvUserName.text = ""
    }

    /**
     * It acts only when the bundle holds "otherUserId". It then updates both the instance id and
     * the shared id, and starts loading at once.
     */
    private fun processArguments() {
        arguments?.getString("otherUserId")?.let {
            userId = it
            OtherUserFragment.userId = it
            getOtherUser()
        }
    }

    /**
     * It uses the instance id, not the shared companion id, so this screen keeps loading its own
     * user even after another screen moves the shared id.
     */
    private fun getOtherUser() {
        otherUserViewModel.getOtherUser(userId)
    }

    private fun showReportBottomSheet(reportResponse: ReportResponse) {

    }

    private fun onUserIsLiveReceived(userOnLiveResponse: UserOnLiveResponse) {
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view. When hosted in a
     * pager, back finishes the activity if the videos page is showing and otherwise returns to it.
     * Any non-null parent must be a HomeVideoHostFragment, or the cast throws ClassCastException.
     */
    private fun initBackEvent() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (parentFragment != null) {
                        if ((parentFragment as HomeVideoHostFragment).isVideosFragmentVisible()) {
                            activity?.finish()
                        } else {
                            backToVideos()
                        }
                    } else {
                        activity?.finish()
                    }

                }
            })
    }

    private fun initViewsListner() {

        // Unlike system back, the toolbar arrow never checks isVideosFragmentVisible; inside a
        // host it always scrolls back to the videos page.
        binding.include.ivBack.setOnClickListener {

            if (parentFragment == null) {
                activity?.finish()

            } else {
                backToVideos()
            }

        }
        // With both a picture and stories, a sheet lets the user choose. With only a picture, it
        // opens full screen. With only stories, it opens the story viewer. With neither, nothing
        // happens.
        binding.ivUserImage.setOnClickListener {
            if (!otherUserInfoResponse?.profilePictureUrl.isNullOrEmpty() && !otherUserStoriesList?.userStories.isNullOrEmpty()) {

                var dialog = ProfileImageSheetDialog.newInstance()
                dialog.show(requireActivity().supportFragmentManager) { actionType: Int ->
                    if (actionType == ProfileImageAction.VIEW_USER_STORIES.type) {
                        openUserStories()
                    }
                    if (actionType == ProfileImageAction.VIEW_PROFILE_IMAGE.type) {
                        val bundle = Bundle()
                        // In this branch the image path is read from the details response.
                        bundle.putString("imagePath", otherUserInfoResponse?.profilePictureUrl)
                        val mIntent =
                            Intent(requireActivity(), FullScreenImageActivity::class.java)
                        mIntent.putExtras(bundle)
                        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(mIntent)
                    }
                }


            } else if (!otherUserInfoResponse?.profilePictureUrl.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("imagePath", otherUserInfoResponse?.profilePictureUrl)
                val mIntent = Intent(requireActivity(), FullScreenImageActivity::class.java)
                mIntent.putExtras(bundle)
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(mIntent)


            } else if (!otherUserStoriesList?.userStories.isNullOrEmpty()) {
                openUserStories()
            }
        }
        // Messaging requires login. Missing request-acceptance flags default to true, and
        // IS_FRIENDS is true only when followStatus equals FollowType.BOTH.type. The chat screen's
        // result comes back through openChatRoomActivity.
        binding.messageBtn.setOnClickListener {
            if (ApplicationManager.isLogin()) {

                val intent = Intent(requireActivity(), MessagesActivity::class.java)
                val mBundle = Bundle()
                mBundle.putString("chatID", otherUserInfoResponse?.chatId)
                mBundle.putString("userId", userId)
                mBundle.putString("agoraUserId", otherUserInfoResponse?.numericUserId)
                mBundle.putString("userImage", otherUserInfoResponse?.profilePictureUrl)
                mBundle.putString("username", otherUserInfoResponse?.userName)
                mBundle.putBoolean(
                    "isMessageRequestAcceptedByMe",
                    otherUserInfoResponse?.isMessageRequestAcceptedByMe ?: true
                )
                mBundle.putBoolean(
                    "isMyMessageRequestAccepted",
                    otherUserInfoResponse?.isMyMessageRequestAccepted ?: true
                )
                mBundle.putBoolean(
                    "IS_FRIENDS",
                    otherUserInfoResponse?.followStatus == FollowType.BOTH.type
                )
                mBundle.putBoolean("isBlocked", false)
                intent.putExtras(mBundle)
                openChatRoomActivity.launch(intent)
            } else {
                showLogin()
            }
        }
        binding.btnFollow.setOnClickListener {
            if (ApplicationManager.isLogin()) {
                // When the video's user info marks this user as blocked, the click asks for an
                // unblock instead of sending a follow request.
                if (videoDetails?.userInfo?.isBlocked == true) {
                    if (videoDetails?.userInfo?.isBlocked == true) {
                        unBlockUserConfirmation()
                    }

                } else {
                    binding.btnFollow.showProgress(true)
                    if (followedByMe != null) {
                        if (followedByMe == true) {
                            otherUserViewModel.unFollowUser(FollowUserRequest(userId))
                        } else {
                            otherUserViewModel.followUser(FollowUserRequest(userId))
                        }
                    }
                }
            } else {
                showLogin()
            }
        }
        // A new bottom sheet is built on every click. The block row is hidden for logged-out
        // users. Its label and action are fixed when the sheet opens: videoDetails' isBlocked
        // wins, and blockedByMe is used when that is null. For example, with no videoDetails and
        // blockedByMe true, the row reads "unblock" and calls unblockUser.
        binding.include.ivMore.setOnClickListener {
            val dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
            val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_other_profile, null)
            view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                dialog.dismiss()
            }
            if (!ApplicationManager.isLogin()) {
                view.findViewById<View>(R.id.tvBlock).hideView()
            }
            var isUserBlocked = false
            if ((videoDetails?.userInfo?.isBlocked ?: blockedByMe) == true) {
                isUserBlocked = true
                view.findViewById<TextView>(R.id.tvBlock).setText(R.string.unblcok)
            } else {
                isUserBlocked = false
                view.findViewById<TextView>(R.id.tvBlock).setText(R.string.block)
            }

            view.findViewById<TextView>(R.id.tvBlock).setOnClickListener {
                if (isUserBlocked) {
                    otherUserViewModel.unblockUser(UnblockUserRequest(userId))
                } else {
                    otherUserViewModel.blockUser(BlockUserRequest(userId))
                }
                dialog.dismiss()
            }
            // The report sheet targets this screen's own userId, and it is shown on
            // childFragmentManager so it belongs to this fragment.
            view.findViewById<TextView>(R.id.tvReport).setOnClickListener {
                var reportBottomSheet = ReportBottomSheet.newInstance(

                    userId,
                    ReportBottomSheet.ReportType.USER,
                    getString(R.string.report_user)

                ) {

                }

                reportBottomSheet.show(childFragmentManager, "report_dialog")
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * Only the confirm button acts: it sends an unblock request for this screen's user, and the
     * unblock observer then updates the state. Closing the dialog or pressing the extra button
     * leaves everything unchanged.
     */
    private fun unBlockUserConfirmation() {
        val positiveText = getString(R.string.unblcok)
        val title = getString(R.string.unblcok)
        val neutralText = getString(R.string.cancel)

        var dialog = AlertDialog.newInstance("tag",
            "dialogTag",
            title,
            "You need to unblock user first",
            0,
            positiveText,
            neutralText,
            object : PopupDialogListener {
                override fun onDialogConfirmButtonClicked(
                    callerTag: String,
                    dialogTag: String,
                    dialogResult: Any?
                ) {

                    otherUserViewModel.unblockUser(UnblockUserRequest(userId))
                }

                override fun onDialogClose(dialogTag: String) {

                }

                override fun onDialogExtraButtonClicked(
                    callerTag: String,
                    dialogTag: String,
                    dialogResult: Any?
                ) {

                }

            })
        dialog.show(childFragmentManager)
    }

    /**
     * Each story becomes one StoryContent, and all of them go under a single StoryUser whose name
     * and picture come from the first story's userDetails. Both callers reach this method only
     * after checking that the list is non-empty, so get(0) has an element.
     */
    fun openUserStories() {
        var storyUserList: ArrayList<StoryUser> = ArrayList()
        var storyUserItems: ArrayList<StoryContent> = ArrayList()
        otherUserStoriesList?.userStories?.forEach {
            storyUserItems.add(
                StoryContent(
                    it.storyDetails.mediaDetails.mediaUrl,
                    it.storyDetails.creationTime,
                    it.storyDetails.storyId,
                    it.storyDetails.mediaDetails.mediaType
                )
            )
        }

        otherUserStoriesList?.userStories?.let {
            storyUserList.add(
                StoryUser(
                    "${
                        it.get(0).userDetails?.userName
                    }", "${it.get(0).userDetails?.profilePictureUrl}", storyUserItems
                )
            )

            var bundle = Bundle()
            bundle.putParcelableArrayList("userStories", storyUserList)
            bundle.putBoolean("isLoggedUser_", false)
            var mIntent = Intent(requireActivity(), StoryViewerMainActivity::class.java)
            mIntent.putExtras(bundle)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(mIntent)
        }
    }

    /**
     * This requires the parent to be a HomeVideoHostFragment; it returns to the videos page by
     * scrolling the host pager to position 0.
     */
    fun backToVideos() {
        (parentFragment as HomeVideoHostFragment).scrollToPagerPosition(0)
    }

    /**
     * The adapter is built only once. Before that, otherUserId and isUserPosts are written into
     * this fragment's own arguments, which then become the pages' arguments. Tabs get icons only,
     * no text.
     */
    private fun initViewPager() {
        if (binding.pagerOtherUser.adapter==null){


            val tabsTitles =    arrayOf(
                getString(R.string.videos), getString(R.string.posts)
            )
            val tabIcons =
                arrayOf(
                    R.drawable.ic_video,  R.drawable.ic_home_post_selected
                )

            if (arguments==null){
                arguments=Bundle()
            }
            arguments?.putString("otherUserId", userId)
            arguments?.putBoolean("isUserPosts", true)

            binding.pagerOtherUser.adapter = OtherUserViewPagerAdapter(
                childFragmentManager,
                lifecycle,
                arguments
            )

            TabLayoutMediator(
                binding.tabOtherUser,
                binding.pagerOtherUser
            ) { tab, position ->
                tab.icon = drawable(tabIcons[position])
            }.attach()

        }

    }

    /**
     * When the fragment becomes visible again, this rebuilds the pager only if it has no adapter;
     * otherwise initViewPager returns without changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden)
            initViewPager()
        super.onHiddenChanged(hidden)
    }

    private fun handleToolbarViews() {

        binding.include.ivMore.setImageDrawable(drawable(R.drawable.ic_baseline_more_vert_24))
        binding.include.ivMore.rotation = 90f
    }


    /**
     * The launcher is registered in a property initializer, so registration happens at
     * construction, before the fragment is created, as the Activity Result API requires. A
     * returned chatID is stored only when no chat id is known yet, together with the request flags
     * that a newly started chat implies.
     */
    private val openChatRoomActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val chatID = data.getStringExtra("chatID")
                    chatID?.let {
                        if (otherUserInfoResponse?.chatId.isNullOrEmpty()) {
                            otherUserInfoResponse?.chatId = it
                            otherUserInfoResponse?.isMyMessageRequestAccepted = false
                            otherUserInfoResponse?.isMessageRequestAcceptedByMe = true
                        }
                    }


                }
            }
        }


    /**
     * It runs on the main thread while the fragment is started. It expands the app bar and shows
     * the video owner's name and picture at once, before the full details arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserBasicInfo(videoListScrollEvent: VideoListScrollEvent) {
        binding.htabAppbar.setExpanded(true)
        this.videoDetails = videoListScrollEvent.videoDetails

        binding.tvUserName.text = videoListScrollEvent.videoDetails?.userInfo?.userName ?: ""
        binding.ivUserImage.loadImage(videoListScrollEvent.videoDetails?.userInfo?.userProfileImage)


    }

    /**
     * A newly selected user clears the views, adopts the shared id, and requests live status,
     * details, up to 1000 stories from page 1, and follow counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadUserInfo(loadOtherUserEvent: LoadOtherUserEvent) {
        resetViews()
        userId = OtherUserFragment.userId
        liveViewModel.isUserOnLive(userId)
        otherUserViewModel.getOtherUser(userId)
        otherUserViewModel.getStoriesByUserId(userId, 1, 1000)
        otherUserViewModel.getUserFollowFollowingCounts(userId)

    }


    override fun onStart() {
        super.onStart()
        // Events are delivered only between this call and the unregister in onStop, so the
        // handlers that touch binding run only while the fragment is started.
        EventBus.getDefault().register(this)
        // A profile screen coming back points the shared id, which its pages read, at its user.
        if (activity is OtherUserActivity) OtherUserFragment.userId = userId
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

}

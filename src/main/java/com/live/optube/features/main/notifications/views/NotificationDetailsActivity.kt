/*
 * Shows the paged entries of one notification in a list, loaded by the id passed in the launching
 * intent. onCreate wires the adapter and observers, picks the title and follow button from the
 * IS_FOLLOWERS extra, then requests page 1. Each delivered page is appended and re-arms the scroll
 * listener, which asks for the next page. The page and isLoading fields are shared by the scroll
 * listener and the observers, and an error during a load-more rolls page back so the next scroll
 * asks for it again.
 */
package com.live.optube.features.main.notifications.views

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityNotificationDetailsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.main.notifications.adapters.NotificationsAdapter
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationType
import com.live.optube.features.user.follow.FollowFollowingActivity
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.follow.viewmodels.FollowersViewModel
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE

@AndroidEntryPoint
class NotificationDetailsActivity : Hilt_NotificationDetailsActivity() {

    /**
     * Inflated on first use; NONE skips locking, so the binding must only be touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNotificationDetailsBinding.inflate(layoutInflater) }
    private val notificationViewModel: NotificationsViewModel by viewModels()
    private lateinit var notificationsAdapter: NotificationsAdapter
    private val messagesViewModel: MessagesViewModel by viewModels()
    private val followersViewModel: FollowersViewModel by viewModels()
    /**
     * True from a load-more request until a page or an error arrives; the scroll listener reads it
     * to avoid firing duplicate requests.
     */
    private var isLoading = false
    /**
     * One-based page number, incremented before each load-more request and decremented again if
     * that request fails.
     */
    private var page = 1
    private var size = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRecycleView()
        initObservables()
        binding.seeAllBtn.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("selectedTab", 0)
            val intent = Intent(this@NotificationDetailsActivity, FollowFollowingActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // Without extras no title is set and nothing is requested, so the list stays empty.
        intent.extras?.let { bundle ->
            if (bundle.getBoolean(IS_FOLLOWERS, false)) {
                initToolbar(getString(R.string.new_follows))
                binding.seeAllBtn.show()
            } else {
                initToolbar(getString(R.string.new_lives))
                binding.seeAllBtn.hide()
            }
            // A missing id is sent as an empty string.
            notificationViewModel.getNotificationDetails(
                bundle.getString(
                    NOTIFICATION_ID, ""
                ), page, size
            )
        }
    }

    private fun initRecycleView() {
        notificationsAdapter = NotificationsAdapter(
            false, ArrayList(),
            { _, notification, _ ->
                handleNotification(notification.actionType, notification.actionTypeReferenceId)
            },
            { position, notification ->
                followersViewModel.followUser(FollowUserRequest(notification.senderUserDetails!!.userId))
                // The row is marked as followed at once, without waiting for the request's result.
                notificationsAdapter.followUser(position)
            }
        )
        binding.rcNotifications.adapter = notificationsAdapter
    }

    /**
     * Action types other than user follow and new live are ignored.
     */
    private fun handleNotification(actionType: String?, actionTypeReferenceId: String?) {
        if (actionType == NotificationType.USER_FOLLOW.type) {
            val bundle = Bundle()
            bundle.putString("otherUserId", actionTypeReferenceId)
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (actionType == NotificationType.NEW_LIVE.type) {
            // Open Live Activity
            startActivity(LiveActivity2.openLiveActivity(this, CLIENT_ROLE_AUDIENCE, actionTypeReferenceId))
            // This screen closes, so leaving the live stream does not return to it.
            finish()
        }
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        // Old listeners are cleared first, so each received page replaces the listener instead of
        // stacking another one.
        binding.rcNotifications.clearOnScrollListeners()
        binding.rcNotifications.addOnScrollListener(
            object : PaginationScrollListener(
                binding.rcNotifications.layoutManager as LinearLayoutManager,
                totalElements,
                size
            ) {
                override val currentPage: Int get() = page

                // Always false here; the listener is given totalElements and size instead.
                override fun isLastPage(): Boolean = false

                override fun isLoading(): Boolean = isLoading

                // For example, after page 1 this sets page to 2 and requests page 2 with the same
                // id and size.
                override fun loadMoreItems() {
                    isLoading = true
                    notificationViewModel.getNotificationDetails(
                        intent.extras?.getString(NOTIFICATION_ID, "") ?: "", ++page, size
                    )
                }
            }
        )
    }

    private fun initObservables() {
        notificationViewModel.notificationDetails.observe(this, ::onNotificationLiveDataReceived)
        notificationViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        notificationViewModel.isLoading.observe(this, ::onLoadingLiveDataReceived)
        messagesViewModel.videoDetails.observe(this, ::onVideoDetailsLiveDataReceived)
    }

    /**
     * Shared by both view models' errors. If a load-more for page 2 fails, page drops back to 1,
     * so the next scroll requests page 2 again. An error on the first load leaves page unchanged.
     */
    private fun onErrorLiveDataReceived(it: ApiError) {
        if (isLoading) {
            isLoading = false
            page--
        }
        hideProgressDialog()
    }

    private fun onLoadingLiveDataReceived(it: Boolean) {
        // The spinner reflects loading only for the first page; later pages load without it.
        if (page == 1) {
            binding.pbLoadingNotification.showView(it)
        }
    }

    /**
     * The single video is wrapped in a one-item list at position 0 so the list viewer can open it.
     */
    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails) {
        hideProgressDialog()
        val videosList = ArrayList<VideoDetails>().apply { add(videoDetails) }
        val bundle = Bundle()
        bundle.putSerializable("videoType", VideosType.VIDEO_MESSAGE)
        bundle.putParcelableArrayList("videoList", videosList)
        bundle.putInt("videoPosition", 0)
        bundle.putBoolean("isExternalPlayer", true)
        val intent = Intent(this@NotificationDetailsActivity, VideosListViewerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Pages are appended, not replaced, and the scroll listener is rebuilt with the latest total.
     */
    private fun onNotificationLiveDataReceived(notificationList: NotificationList) {
        isLoading = false
        initRecycleViewScroll(notificationList.totalElements)
        notificationsAdapter.appendData(notificationList.data.toArrayList())
    }

    private fun initToolbar(title: String) {
        binding.toolbar.toolbarTitle.text = title
        binding.toolbar.ivOption.hide()
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Intent extra keys that the launching screen must use for the notification id and the
         * followers flag.
         */
        const val NOTIFICATION_ID = "notification_id"
        const val IS_FOLLOWERS = "is_followers"
    }
}

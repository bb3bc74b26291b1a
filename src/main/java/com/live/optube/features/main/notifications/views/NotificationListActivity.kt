/*
 * Shows a paged list of the user's notifications and opens the screen that fits a tapped entry's
 * action type. onCreate requests the first page. Each page that arrives through notificationList
 * is appended to the adapter and re-arms the scroll listener, whose loadMoreItems asks the view
 * model for the next page. The isLoading flag and page counter are shared by the scroll listener,
 * the list observer and the error observer, so a failed page request can roll the counter back.
 * Video notifications take an extra round trip: details are fetched through MessagesViewModel, and
 * the viewer opens only when videoDetails emits.
 */
package com.live.optube.features.main.notifications.views

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityNotificationsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.main.notifications.adapters.NotificationsAdapter
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationInfo
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationList
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationType
import com.live.optube.features.settings.noitifications.notificationsettings.NotificationSettingsActivity
import com.live.optube.utils.PaginationScrollListener
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class NotificationListActivity : Hilt_NotificationListActivity() {
    /**
     * NONE mode skips synchronization, since the binding is only touched from lifecycle and UI
     * callbacks on the main thread.
     */
    private val binding: ActivityNotificationsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNotificationsBinding.inflate(layoutInflater)
    }
    private val notificationViewModel: NotificationsViewModel by viewModels()
    private val messagesViewModel: MessagesViewModel by viewModels()

    private lateinit var notificationsAdapter: NotificationsAdapter
    private var isLoading = false
    /**
     * One-based number of the most recently requested page.
     */
    private var page = 1
    /**
     * Page size sent with every request and handed to PaginationScrollListener.
     */
    private val size = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        // The adapter must exist before observers are registered, because
        // onNotificationLiveDataReceived reads the lateinit notificationsAdapter.
        initRecycleView()
        initObservables()
        notificationViewModel.getUserNotification(page, size)
    }

    private fun initRecycleView() {
        // Follow clicks are ignored on this screen. A row tap first marks an unseen notification
        // as seen, then navigates.
        notificationsAdapter = NotificationsAdapter(true, ArrayList(), notificationCallback = { pos, notification, _ ->
            if (!notification.seen) {
                // The server is told, and the local item is flipped and redrawn at once, so the
                // row looks read without a refetch. pos must index adapter.notifications.
                notificationViewModel.markNotificationAsSeen(notification.id)
                notificationsAdapter.notifications[pos].seen = true
                notificationsAdapter.notifyItemChanged(pos)
            }
            handleNotification(notification)
        }, followClicked = { _, _ -> })
        binding.rcNotifications.adapter = notificationsAdapter
    }

    /**
     * Picks a destination by comparing actionType with each NotificationType's type value. An
     * action type that matches no branch does nothing.
     */
    private fun handleNotification(notification: NotificationInfo) {
        when {
            notification.actionType == NotificationType.VIDEO_LIKE.type ||
                    notification.actionType == NotificationType.VIDEO_COMMENT.type -> {
                // Without a reference id, no request is made and no dialog is shown. Otherwise the
                // dialog stays up until onVideoDetailsLiveDataReceived or an error observer hides
                // it.
                notification.actionTypeReferenceId?.let {
                    showProgressDialog()
                    messagesViewModel.getVideoDetails(it)
                }
            }

            // Follow and live notifications open the same details screen and differ only in the
            // is_followers flag.
            notification.actionType == NotificationType.USER_FOLLOW.type -> startActivity(
                Intent(this, NotificationDetailsActivity::class.java).putExtras(Bundle().apply {
                    putBoolean("is_followers", true)
                    putString("notification_id", notification.id)
                }))

            notification.actionType == NotificationType.NEW_LIVE.type -> startActivity(
                Intent(this, NotificationDetailsActivity::class.java).putExtras(Bundle().apply {
                    putBoolean("is_followers", false)
                    putString("notification_id", notification.id)
                }))

            notification.actionType == NotificationType.POST_COMMENT.type ||
                    notification.actionType == NotificationType.POST_LIKE.type ||
                    notification.actionType == NotificationType.POST_GIFT.type -> startActivity(
                Intent(this, PostDetailsActivity::class.java).putExtras(Bundle().apply {
                    putString("postId", notification.actionTypeReferenceId)
                }))
        }
    }

    private fun initRecycleViewScroll(totalItems: Int) {
        // Runs for every page that arrives, so earlier listeners are removed first and only one
        // listener, holding the latest totalItems, stays attached.
        binding.rcNotifications.clearOnScrollListeners()
        binding.rcNotifications.addOnScrollListener(object : PaginationScrollListener(
            binding.rcNotifications.layoutManager as LinearLayoutManager, totalItems, size
        ) {
            override fun isLastPage(): Boolean = false

            override fun isLoading(): Boolean = isLoading

            override fun loadMoreItems() {
                // isLoading is set before the request and reported back through isLoading(). page
                // is pre-incremented, for example from 1 to 2, before it is sent.
                isLoading = true
                notificationViewModel.getUserNotification(++page, size)
            }

            override val currentPage: Int get() = page
        })
    }

    private fun initObservables() {
        notificationViewModel.notificationList.observe(this, ::onNotificationLiveDataReceived)
        notificationViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        notificationViewModel.isLoading().observe(this, ::onLoadingLiveDataReceived)
        messagesViewModel.videoDetails.observe(this, ::onVideoDetailsLiveDataReceived)
    }

    /**
     * When an error ends a page fetch, the counter steps back so the next load asks for the same
     * page again. For example, a failed request for page 3 leaves page at 2, and loadMoreItems
     * then requests 3. Errors from either view model also hide the progress dialog.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError) {
        if (isLoading) {
            isLoading = false
            page--
        }
        hideProgressDialog()
    }

    private fun onLoadingLiveDataReceived(isLoad: Boolean) {
        // The full-screen spinner is shown only for the first page; later pages load without it.
        if (page == 1) binding.pbLoadingNotification.showView(isLoad)
    }

    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails) {
        hideProgressDialog()
        startActivity(
            Intent(this, VideosListViewerActivity::class.java).putExtras(Bundle().apply {
                putSerializable("videoType", VideosType.VIDEO_MESSAGE)
                // The viewer receives a one-item list, with position 0 pointing at this video.
                putParcelableArrayList("videoList", arrayListOf(videoDetails))
                putInt("videoPosition", 0)
                putBoolean("isExternalPlayer", true)
            })
        )
    }

    private fun onNotificationLiveDataReceived(notificationList: NotificationList) {
        isLoading = false
        // Items whose notificationsCount is zero are left out before the page is appended.
        val items = notificationList.data.filter {
            it.notificationsCount != 0 && (it.actionType != NotificationType.NEW_LIVE.name || it.actionType != NotificationType.USER_FOLLOW.name)
        }
        initRecycleViewScroll(notificationList.totalElements)
        // New items go after the rows already shown, so pages accumulate in request order.
        notificationsAdapter.setDataSource((notificationsAdapter.notifications + items).toArrayList())
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.notifications)
        // ivOption is made visible and reused as a shortcut to notification settings.
        binding.toolbar.ivOption.show()
        binding.toolbar.ivOption.setImageResource(R.drawable.ic_settings)
        binding.toolbar.ivOption.setOnClickListener {
            startActivity(Intent(this, NotificationSettingsActivity::class.java))
        }
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }
}

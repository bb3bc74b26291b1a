/*
 * Shows the user's notifications as a paged list and opens a matching screen when one is tapped.
 * onViewCreated sets up the toolbar, adapter and observers, then requests page 1. Each
 * NotificationList result is filtered, appended to the adapter, and re-arms a
 * PaginationScrollListener that asks for the next page. Tapping a video notification fetches its
 * details through MessagesViewModel, and that result opens the video viewer. The isLoading flag
 * and page counter are shared by the scroll listener, the list observer and the error observer,
 * which rolls page back when a load fails.
 */
package com.live.optube.features.main.notifications.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityNotificationsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.hideView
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
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment(R.layout.activity_notifications) {
    private val binding by viewBinding(ActivityNotificationsBinding::bind)
    private val notificationViewModel: NotificationsViewModel by viewModels()
    private val messagesViewModel: MessagesViewModel by viewModels()
    /**
     * Set true only when the scroll listener asks for another page, and cleared by a list result
     * or an error. The error handler rolls page back only while this is true.
     */
    private var isLoading: Boolean = false
    private lateinit var notificationsAdapter: NotificationsAdapter
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * One-based page counter. loadMoreItems pre-increments it, so it always holds the page last
     * requested.
     */
    private var page: Int = 1
    /**
     * Page size, passed both to each request and to the scroll listener so both work from the same
     * count.
     */
    private var size: Int = 30

    companion object {
        @JvmStatic
        fun newInstance() = NotificationListFragment()
    }

    /**
     * Adds a looping Lottie animation, 100 by 200 pixels and centred by RelativeLayout rules,
     * straight onto the activity's decor root view rather than into this fragment's layout.
     */
    fun showLoader() {
        val layoutParams = RelativeLayout.LayoutParams(100, 200)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        val lottieAnimationView = LottieAnimationView(
            requireContext()
        )
        lottieAnimationView.setAnimation(R.raw.loading_animation)
        lottieAnimationView.loop(true)
        lottieAnimationView.playAnimation()

        (requireActivity().window.decorView.rootView as ViewGroup).addView(lottieAnimationView, layoutParams)

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecycleView()
        initObservables()
        // The first page is requested only after the observers are attached, so its result reaches
        // onNotificationLiveDataReceived.
        notificationViewModel.getUserNotification(page = page, size = size)
    }

    private fun initRecycleView() {
        notificationsAdapter =
            NotificationsAdapter(isFromList = true,notifications = ArrayList(),
                notificationCallback = { position, notification,_ ->
                    if(!notification.seen){
                        notificationViewModel.markNotificationAsSeen(notification.id)
                        notificationsAdapter.notifications[position].seen = true
                        notificationsAdapter.notifyItemChanged(position)
                    }
                    handleNotification(notification)
                },{_,_ ->

                })

        binding.rcNotifications.adapter = notificationsAdapter

    }

    /**
     * Routes by actionType. A type matched by no branch does nothing.
     */
    private fun handleNotification(notification: NotificationInfo){
        val notificationType = notification.actionType
        when {
            (notificationType == NotificationType.VIDEO_LIKE.type || notificationType == NotificationType.VIDEO_COMMENT.type)-> {
                // With a null reference id, nothing happens and no progress dialog is shown.
                notification.actionTypeReferenceId?.let {
                    (requireActivity() as BaseActivity).showProgressDialog()
                    messagesViewModel.getVideoDetails(it)
                }
            }
            notificationType == NotificationType.USER_FOLLOW.type -> {
                val bundle = Bundle()
                // Follow and live notifications open the same details screen; is_followers true
                // marks the follow case.
                bundle.putBoolean("is_followers", true)
                bundle.putString("notification_id", notification.id)
                val intent = Intent(requireActivity(), NotificationDetailsActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            notificationType == NotificationType.NEW_LIVE.type -> {
                val bundle = Bundle()
                // False here marks the live case for the shared details screen.
                bundle.putBoolean("is_followers", false)
                bundle.putString("notification_id", notification.id)
                val intent = Intent(requireActivity(), NotificationDetailsActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            notificationType == NotificationType.POST_COMMENT.type || notificationType == NotificationType.POST_LIKE.type || notificationType == NotificationType.POST_GIFT.type -> {
                val bundle = Bundle()
                // The reference id is passed as the post id. It may be null, since nothing here
                // checks it.
                bundle.putString("postId", notification.actionTypeReferenceId)
                val intent = Intent(requireActivity(), PostDetailsActivity::class.java)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun initRecycleViewScroll(totalItems: Int) {
        // The old listener is removed first so exactly one paging listener is active. It is
        // rebuilt with the latest total each time.
        scrollListener?.let { binding.rcNotifications.removeOnScrollListener(it) }
        binding.rcNotifications.addOnScrollListener(object :
            PaginationScrollListener(
                binding.rcNotifications.layoutManager as LinearLayoutManager,
                totalItems,
                size
            ) {
            // This override never reports a last page.
            override fun isLastPage(): Boolean = false
            override fun isLoading(): Boolean = isLoading

            override val currentPage: Int
                get() = page

            override fun loadMoreItems() {
                isLoading = true
                // Pre-increment: with page at 1, this requests page 2 and leaves page at 2.
                notificationViewModel.getUserNotification(page = ++page, size = size)
            }
        }.also { scrollListener = it })
    }

    private fun initObservables() {
        notificationViewModel.notificationList.observe(
            viewLifecycleOwner,
            this::onNotificationLiveDataReceived
        )
        notificationViewModel.apiErrorLiveData.observe(
            viewLifecycleOwner,
            this::onErrorLiveDataReceived
        )
        // Errors from both view models share one handler, so a failed video-details fetch also
        // clears the progress dialog.
        messagesViewModel.apiErrorLiveData.observe(viewLifecycleOwner, this::onErrorLiveDataReceived)
        notificationViewModel.isLoading().observe(viewLifecycleOwner, this::onLoadingLiveDataReceived)
        messagesViewModel.videoDetails.observe(viewLifecycleOwner,this::onVideoDetailsLiveDataReceived)
    }

    /**
     * Example: if loading page 3 fails, page returns to 2 and isLoading clears, so the next scroll
     * requests page 3 again.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError) = binding.run {
        progress.hideView()
        if (isLoading) {
            isLoading = false
            page--
        }
        (requireActivity() as BaseActivity).hideProgressDialog()
    }

    private fun onLoadingLiveDataReceived(isLoad: Boolean) {
        // The loading indicator reacts only on the first page. Later page loads show nothing
        // through this path.
        if (page == 1) {
            binding.pbLoadingNotification.showView(isLoad)
        }
    }

    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails){
        (requireActivity() as BaseActivity).hideProgressDialog()
        // The viewer gets a one-item list starting at position 0, flagged as an external player of
        // type VIDEO_MESSAGE.
        val videoList: ArrayList<VideoDetails> = arrayListOf(videoDetails)
        val bundle = Bundle()
        bundle.putSerializable("videoType", VideosType.VIDEO_MESSAGE)
        bundle.putParcelableArrayList("videoList", videoList)
        bundle.putInt("videoPosition", 0)
        bundle.putBoolean("isExternalPlayer", true)
        val intent = Intent(requireActivity(), VideosListViewerActivity::class.java)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun onNotificationLiveDataReceived(notificationList: NotificationList) {
        binding.progress.hideView()
        isLoading = false
        // The empty view appears only when the response is empty and nothing is shown yet. An
        // empty later page leaves the existing list visible.
        if (notificationList.data.isEmpty() && notificationsAdapter.itemCount == 0) {
            binding.llEmptyView.showView()
            binding.rcNotifications.hideView()
        }else{
            // Items whose notificationsCount is 0 are dropped before appending.
            val item =   notificationList.data.filter { info ->
                info.notificationsCount != 0 && (info.actionType != NotificationType.NEW_LIVE.name || info.actionType != NotificationType.USER_FOLLOW.name)

            }.toArrayList()

            // If filtering removes everything on the first load, the empty view is shown instead
            // of an empty list.
            if(item.isEmpty() && notificationsAdapter.itemCount == 0){
                binding.llEmptyView.showView()
                binding.rcNotifications.hideView()
            }else{
                // The scroll listener is re-created on every appended page using the server's
                // totalElements.
                initRecycleViewScroll(notificationList.totalElements)
                notificationsAdapter.appendData(item)
            }
        }
    }
    /**
     * The option icon becomes a settings button that opens NotificationSettingsActivity, and the
     * back button is hidden.
     */
    private fun initToolbar() = binding.toolbar.run {
        toolbarTitle.text = getString(R.string.notifications)
        ivOption.show()
        ivBack.hide()
        binding.toolbar.ivOption.setImageResource(R.drawable.ic_settings)
        binding.toolbar.ivOption.setOnClickListener {
            val intent = Intent(requireActivity(), NotificationSettingsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }
}

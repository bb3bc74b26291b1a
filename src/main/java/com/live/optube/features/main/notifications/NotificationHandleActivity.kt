/*
 * Sends a tapped notification or an opened link to the matching screen, then closes itself.
 * onCreate reads the intent in initArgs. That step either starts a video-details fetch through
 * MessagesViewModel or opens a user, live or post screen directly. initObservables then subscribes
 * to the results. A fetched video goes to VideosListViewerActivity, and an API error just closes
 * the screen. The user's stories are also requested on every launch and cached in
 * ProfileGlobalData, apart from any routing.
 */
package com.live.optube.features.main.notifications

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.base.BaseActivityVB
import com.live.optube.databinding.ActivityNotificationHandleBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationType
import com.live.optube.features.user.otheruser.OtherUserActivity
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE

@AndroidEntryPoint
class NotificationHandleActivity : Hilt_NotificationHandleActivity() {

    private val storiesViewModel: StoriesViewModel by viewModels()
    private val messagesViewModel: MessagesViewModel by viewModels()


    /**
     * Set only when the launch URI carries a video parameter. It is forwarded to the viewer, and
     * it stops the else branch of handleNotification from closing the screen while that fetch
     * runs.
     */
    private var fromDeepLink = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_handle)

        initArgs(intent)
        initObservables()

    }

    private fun initObservables() {

        storiesViewModel.myStoryList.observe(this, ::onMyStoriesReceived)
        messagesViewModel.videoDetails.observe(this, ::onVideoDetailsLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)

        // Requested on every launch whatever the action type; the response is only cached globally
        // and never affects where the user is sent.
        storiesViewModel.getMyStories(1, 1000)

    }

    /**
     * Any error posted by the messages view model, including a failed video-details fetch, closes
     * the screen without opening anything.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError) {
        hideProgressDialog()
        finish()
    }

    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails) {

        hideProgressDialog()

        // The viewer takes a list plus a start index, so the single video becomes a one-item list
        // at position 0.
        val list = ArrayList<VideoDetails>()
        list.add(videoDetails)

        val bundle = Bundle()
        bundle.putSerializable("videoType", VideosType.VIDEO_MESSAGE)
        bundle.putParcelableArrayList("videoList", list)
        bundle.putInt("videoPosition", 0)
        bundle.putBoolean("isExternalPlayer", true)
        bundle.putBoolean("IS_FROM_DEEP_LINK", fromDeepLink)

        val intent = Intent(this, VideosListViewerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // Closing after navigating keeps this routing screen out of the back stack.
        finish()
    }

    private fun onMyStoriesReceived(myStoriesListResponse: MyStoriesListResponse) {
        ProfileGlobalData.myStories = myStoriesListResponse
    }

    private fun initArgs(intent: Intent) {

        if (intent.data != null) {

            // Uri.getBooleanQueryParameter treats a missing value, "false" or "0" as false, so
            // ?video=abc123 starts a fetch while ?video=0 or no video parameter does not.
            if (intent.data!!.getBooleanQueryParameter("video", false)) {
                fromDeepLink = true
                val videoId = intent.data!!.getQueryParameter("video")
                messagesViewModel.getVideoDetails(videoId!!)
            }
        }
        // A link intent that also has extras runs this too; its unmatched action type then reaches
        // the else branch, which stays open because fromDeepLink is set.
        if (intent.extras != null) {
            val actionType = intent.extras?.getString("actionType")
            val referenceId = intent.extras?.getString("actionTypeReferenceId")
            handleNotification(actionType, referenceId)
        }
    }

    private fun handleNotification(actionType: String?, referenceId: String?) {
        // Any other or missing action type closes this screen, unless a deep-link fetch is pending.
        when {
            actionType == NotificationType.VIDEO_COMMENT.type || actionType == NotificationType.VIDEO_LIKE.type -> {
                showProgressDialog()
                // The screen stays open here until video details or an error arrive; a null
                // referenceId becomes the text "null" through toString.
                messagesViewModel.getVideoDetails(referenceId.toString())
            }
            actionType == NotificationType.USER_FOLLOW.type -> {
                val bundle = Bundle()
                bundle.putString("otherUserId", referenceId)
                val intent = Intent(this, OtherUserActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            }
            actionType == NotificationType.NEW_LIVE.type -> {
                // Joins the referenced live session in the Agora audience role.
                val intent = LiveActivity2.openLiveActivity(this, CLIENT_ROLE_AUDIENCE, referenceId)
                startActivity(intent)
                finish()
            }
            actionType == NotificationType.POST_COMMENT.type || actionType == NotificationType.POST_LIKE.type || actionType == NotificationType.POST_GIFT.type -> {
                val bundle = Bundle()
                bundle.putString("postId", referenceId)
                val intent = Intent(this, PostDetailsActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            }
            else -> {
                if (!fromDeepLink) finish()
            }
        }
    }
}

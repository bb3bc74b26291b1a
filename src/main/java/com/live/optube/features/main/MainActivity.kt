/*
 * Runs the app's main screen: a bottom navigation bar that switches among four tab fragments added
 * to one container and toggled by hide/show, plus background listeners that can open other
 * screens. onCreate wires things in a fixed order: it starts the Firestore call-log listener,
 * reads notification extras, builds the navigation bar, creates the fragments only on a fresh
 * start, then subscribes to view-model LiveData whose results drive the message badge, the update
 * dialog, birthday verification and deep links. The position and activeFragment fields hold the
 * visible tab; they are saved and rebuilt when the activity is recreated. Home video playback is
 * paused and resumed by posting EventBus events rather than by calling the fragment.
 */
package com.live.optube.features.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.export.data.ExportResult
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.databinding.ActivityMainBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.eventbus.OnResumeEvent
import com.live.optube.eventbus.PauseSoundEvent
import com.live.optube.extensions.drawable
import com.live.optube.extensions.toast
import com.live.optube.features.auth.birthdate.view.BirthDateBottomSheet
import com.live.optube.features.auth.models.response.VerifyBirthdayResponse
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.calls.view.CallActivity
import com.live.optube.features.calls.view.CallDirection
import com.live.optube.features.calls.view.CallType
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.discovery.views.DiscoveryHomeFragment
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.main.homevideos.ui.video.HomeVideoHostFragment
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.main.notifications.views.NotificationListFragment
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.posts.views.PostsHomeFragment
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.stories.models.response.MyStoriesListResponse
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.features.main.stories.viewmodels.UpdateViewModel
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.messages.models.AgoraRTMModel
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.messages.views.ChatListFragment
import com.live.optube.features.messages.views.ChatListFragmentType
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationType
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.interfaces.BirthdayDialogListener
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.AppOpen
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.FirebaseManager
import com.live.optube.managers.FirstOpen
import com.live.optube.managers.StartAppManager
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.Utils
import com.live.optube.utils.moshi.JsonData
import com.live.optube.utils.moshi.moshi
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * Implements PopupDialogListener for dialog callbacks and BirthdayDialogListener for the
 * birth-date sheet. Hilt injects startAppManager, while Koin's inject supplies cameraConfig
 * lazily.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), PopupDialogListener, BirthdayDialogListener {
    /**
     * Inflated once, on first access. LazyThreadSafetyMode.NONE skips locking, so it must only be
     * read from the main thread. setContentView in onCreate is the first access.
     */
    val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * On a fresh start setupFragments creates these. After recreation, onRestoreInstanceState
     * re-binds them to the instances the FragmentManager restored. They must not be read before
     * one of those runs.
     */
    private lateinit var homeVideos: HomeVideoHostFragment
    private var meetUpFragment: DiscoveryHomeFragment? = null
    private lateinit var postsFragment: PostsHomeFragment
    private lateinit var chatListFragment: ChatListFragment
    private lateinit var notificationListFragment: NotificationListFragment

    /**
     * The fragment currently visible. showFragment hides it before showing the new one, so it must
     * be set before the first showFragment call; setupFragments sets it to homeVideos first.
     */
    private lateinit var activeFragment: Fragment
    /**
     * These flags arrive from two separate LiveData streams. The update dialog needs both to be
     * true, and once isUpdateDialogVisible is set, checkAvailableUpdate will not show the dialog
     * again.
     */
    private var isNewVersionAvailable = false
    private var shouldUpdate = false
    private var isUpdateDialogVisible = false

    /**
     * The camera button that initBottomNavigation inflates into the centre navigation item. It
     * stays null until then, which is why onCreate attaches its click listener only after
     * initBottomNavigation.
     */
    private var addVideoButton: FrameLayout? = null
    private val storiesViewModel: StoriesViewModel by viewModels()
    private val messagesViewModel: MessagesViewModel by viewModels()
    private val updateViewModel: UpdateViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()


    /**
     * Index of the visible tab: 0 home videos, 1 posts, 2 chat list, 3 notifications. It is -1
     * until showFragment first runs. It is saved as extraPosition, and resumeVideo and onResume
     * read it to decide whether home playback applies.
     */
    var position: Int = -1

    /**
     * Set before nav_home is selected in code, so the item listener only resumes playback instead
     * of showing the home fragment again. The listener clears it on the next nav_home selection.
     */
    var fromResume = false

    /**
     * True between onPause and onResume. While it is set, incoming chat messages are posted as
     * sticky EventBus events instead of adding a badge.
     */
    var isPaused = false
    /**
     * Set by initArgs when an intent carries any extras. Because initArgs runs before
     * setupFragments in onCreate, the home fragment then receives autoStart=false and does not
     * start playing beneath the notification's target screen.
     */
    var isFromNotification = false
    private val cameraConfig: CameraConfig by inject()
    /**
     * Filled by Hilt field injection during super.onCreate, so it is usable from that point on.
     * onCreate and onDestroy both rely on it.
     */
    @Inject
    lateinit var startAppManager: StartAppManager
    /**
     * Registered as a field initialiser, because activity-result launchers must be registered
     * before the activity starts. On ExportResult.Success, the path of the first exported video is
     * passed to PostVideoActivity under videoPath. Other results start nothing.
     */
    private val createVideoRequest =
        registerForActivityResult(IntegrationAppExportVideoContract()) { result ->
            if (result is ExportResult.Success) {
                val intent = Intent(this, PostVideoActivity::class.java)
                intent.putExtra(
                    "videoPath",
                    result.videoList[0].sourceUri.path
                )
                startActivity(intent)
            } else if (result is ExportResult.Inactive) {
            }
        }

    /**
     * Looked up only on first use, which is the Android 13 notifications-enabled check in
     * onCreate.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Asks for POST_NOTIFICATIONS. A denial only shows a short Snackbar on the content root. The
     * request is launched again on each later onCreate while notifications stay disabled.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (!isGranted) {
                Snackbar.make(
                    findViewById<android.view.View>(android.R.id.content).rootView,
                    "Please grant Notification permission from App Settings",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Guard for exiting with two Back presses. The first Back on the home tab at pager position 0
     * sets it, and a callback posted for 2000 ms later clears it.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * The registration for the Firestore call_logs snapshot listener. onDestroy removes it and
     * nulls it, so a destroyed instance stops launching CallActivity.
     */
    private var callLogsListener: ListenerRegistration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate and setContentView for the
        // splash-screen library to hand over to the app theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Starts the call listener before any tab exists. It only reads the user id and launches
        // CallActivity, so it does not depend on the fragments.
        startListenToUser()

        // Only on a fresh start, so a recreated activity does not handle the same notification
        // extras twice. It must come before setupFragments, because it sets isFromNotification,
        // which decides autoStart.
        if (savedInstanceState == null)
            initArgs(intent)

        initBottomNavigation()
        // On recreation, the FragmentManager restores the fragments already added and
        // onRestoreInstanceState re-binds the fields. Creating new ones here would add duplicates
        // to frag_cont_home.
        if(savedInstanceState == null)
            setupFragments()

        // Requests the RTM token. When it arrives through agoraRtm, observed in initObservables,
        // it triggers the chat-messaging login.
        messagesViewModel.getRTMUserToken()
        initObservables()

        // Pauses any playing sound first, then goes through the permission and login checks before
        // the camera opens.
        addVideoButton?.setOnClickListener {
            EventBus.getDefault().post(PauseSoundEvent())
            checkPermissionAndStartCamera()
        }

        // These account-status and app-key loads apply only to a logged-in user.
        if (ApplicationManager.isLogin) {
            FirebaseManager.initFireStoreListenerForUserAccountStatus()
            startAppManager.loadAppKeys()
            startAppManager.getUserEligibleForLive()
        }

        // Clears the app icon badge and any shown notifications every time the activity is
        // created.
        ApplicationManager.removeBadge(this)
        ApplicationManager.removeNotification(this)

        // The two results reach checkAvailableUpdate through isUpdateNeeded and shouldUpdate. The
        // dialog appears only after both report true.
        updateViewModel.checkUpdate(this)
        updateViewModel.getSetting()
        // A cached verification response is handled at once. Otherwise the view model fetches one
        // and delivers it through verifyBirthdayResponse. This is skipped on recreation, so the
        // birth-date sheet or under-age dialog is not triggered again.
        if (savedInstanceState == null) {
            val verifyBirthdayResponse = ApplicationManager.getVerifyBirthdayResponse()
            if (verifyBirthdayResponse != null) {

                handleVerifyBirthdayResponse(verifyBirthdayResponse)
            } else {
                mainViewModel.checkVerifyBirthday()
            }
        }
        // Notification permission is requested at runtime only on Android 13 and later, and only
        // while notifications are currently disabled.
        if (Utils.hasAndroid13() && !notificationManager.areNotificationsEnabled()) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }



    /**
     * Forwards the picked media only when the posts tab is the visible fragment; a pick made while
     * another tab is active is dropped. mediaType is not used.
     */
    override fun onMediaPicked(mediaURI: Uri, mediaType: Int) {
        if (activeFragment is PostsHomeFragment) {
            (activeFragment as PostsHomeFragment).openAddStory(mediaURI)
        }
    }

    /**
     * Back works in stages. From any other tab it returns to home. On home with the pager off
     * position 0, it returns to the main videos and resumes them. Only at position 0 does the
     * two-press exit apply.
     */
    override fun onBackPressed() {
        if (binding.bottomNavigation.selectedItemId != R.id.nav_home) {
            binding.bottomNavigation.selectedItemId = R.id.nav_home
            hideMoreOption()
        } else {
            if (homeVideos.getCurrentPosition() != 0) {
                homeVideos.showMainVideos()
                resumeVideo()
            } else {
                if (doubleBackToExitPressedOnce) {
                    finish()
                    return
                }
                doubleBackToExitPressedOnce = true
                toast("Please click BACK again to exit")
                // Posting to the main looper clears the flag after 2000 ms. Example: Back at 0 s
                // shows the toast, Back at 1.5 s finishes, and Back at 2.5 s shows the toast again
                // instead.
                Handler(Looper.getMainLooper()).postDelayed(
                    { doubleBackToExitPressedOnce = false },
                    2000
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Without this removal, the snapshot listener would outlive the activity and could still
        // start CallActivity.
        callLogsListener?.remove()
        callLogsListener = null
        startAppManager.cleanUp()
    }

    /**
     * Called for each non-first chat message while the activity is resumed. The count is set to 1
     * rather than incremented, so repeated messages keep showing 1. getOrCreateBadge returns the
     * existing badge on later calls.
     */
    private fun addMessageBadge() {
        binding.bottomNavigation.getOrCreateBadge(R.id.nav_messages).number = 1
        binding.bottomNavigation.getOrCreateBadge(R.id.nav_messages)
            .setBackgroundColor(getColor(R.color.corn_flower_blue))
        binding.bottomNavigation.getOrCreateBadge(R.id.nav_messages)
            .badgeTextColor = getColor(R.color.corn_flower_blue)
    }

    private fun removeMessageBadge() {
        binding.bottomNavigation.removeBadge(R.id.nav_messages)
    }

    /**
     * Any extras at all mark the launch as coming from a notification, even when actionType is
     * absent. handleNotification runs 2000 ms later, after onCreate has finished setting up the
     * tabs and observers. onNewIntent reuses this path.
     */
    private fun initArgs(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val actionType = extras.getString("actionType")
            val actionTypeReferenceId = extras.getString("actionTypeReferenceId")
            isFromNotification = true
            Handler().postDelayed({ handleNotification(actionType, actionTypeReferenceId) }, 2000)
        }
    }

    /**
     * Dispatches on the notification type string. Video comment or like fetches the video, and the
     * result arrives in onVideoDetailsLiveDataReceived. Follow opens OtherUserActivity. New live
     * goes through the permission check to LiveActivity2. Post comment, like or gift opens
     * PostDetailsActivity. Unmatched or null types do nothing. Each matched branch pauses home
     * playback first.
     */
    private fun handleNotification(entityType: String?, entityId: String?) {
        if (entityType == NotificationType.VIDEO_COMMENT.type || entityType == NotificationType.VIDEO_LIKE.type) {
            pauseVideo()
            // This progress dialog is hidden by whichever arrives first: the video-details
            // observer or the API-error observer.
            showProgressDialog()
            messagesViewModel.getVideoDetails(entityId.toString())
        } else if (entityType == NotificationType.USER_FOLLOW.type) {
            pauseVideo()
            val bundle = Bundle()
            bundle.putString("otherUserId", entityId)
            val i = Intent(this, OtherUserActivity::class.java)
            i.putExtras(bundle)
            startActivity(i)
        } else if (entityType == NotificationType.NEW_LIVE.type) {
            pauseVideo()

            checkPermissionAndStartLive(entityId)
        } else if (entityType == NotificationType.POST_COMMENT.type
            || entityType == NotificationType.POST_LIKE.type
            || entityType == NotificationType.POST_GIFT.type
        ) {
            pauseVideo()
            val bundle = Bundle()
            bundle.putString("postId", entityId)
            val intent = Intent(this, PostDetailsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Opens LiveActivity2 in the audience client role for the given live id.
     */
    fun startLive(entityId: String?){
        startActivity(
            LiveActivity2.openLiveActivity(
                this,
                CLIENT_ROLE_AUDIENCE,
                entityId
            )
        )
    }

    /**
     * Without the permissions, a bottom sheet is shown first and then the system request. A denial
     * leaves nothing open.
     */
    private fun checkPermissionAndStartLive(entityId: String?) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            startLive(entityId)
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { isGranted ->
                    if (isGranted) {
                        startLive(entityId)
                    }
                }
            }
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle. getMyStories is requested here, and
     * onMyStoriesReceived stores its result globally.
     */
    private fun initObservables() {
        storiesViewModel.myStoryList.observe(this, this::onMyStoriesReceived)
        messagesViewModel.videoDetails.observe(this, this::onVideoDetailsLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(this, this::onErrorLiveDataReceived)
        storiesViewModel.getMyStories(1, 1000)
        messagesViewModel.agoraRtm.observe(this, this::onAgoraRTMTokenDataReceived)
        updateViewModel.isUpdateNeeded.observe(this, this::isUpdateNeededReceived)
        updateViewModel.shouldUpdate.observe(this, this::shouldUpdateReceived)
        // A value already held was handled before the activity was recreated; it is not replayed.
        if (mainViewModel.verifyBirthdayResponse.value == null)
            mainViewModel.verifyBirthdayResponse.observe(this, this::onVerifyBirthdayResponseReceived)
    }

    /**
     * Each flag update re-evaluates the dialog. Example: isUpdateNeeded=true followed by
     * shouldUpdate=false shows nothing until shouldUpdate later becomes true.
     */
    private fun isUpdateNeededReceived(b: Boolean) {
        isNewVersionAvailable = b
        checkAvailableUpdate()
    }

    private fun shouldUpdateReceived(b: Boolean) {
        shouldUpdate = b
        checkAvailableUpdate()
    }


    private fun onVerifyBirthdayResponseReceived(verifyBirthdayResponse: VerifyBirthdayResponse) {
        handleVerifyBirthdayResponse(verifyBirthdayResponse)
    }

    /**
     * Also called from onResume. The greeting uses the logged-in user's userName, or "User" when
     * logged out, followed by the update message on a new line.
     */
    private fun checkAvailableUpdate() {
        if (isNewVersionAvailable && shouldUpdate && !isUpdateDialogVisible) {
            isUpdateDialogVisible = true
            var message: String
            if (ApplicationManager.isLogin) {
                message = getString(
                    R.string.dear_customer,
                    ApplicationManager.getUserDetails()!!.userName
                ) + "\n " + getString(R.string.update_message)
            } else {
                message = getString(R.string.dear_customer, "User") + "\n " + getString(R.string.update_message)
            }
            showUpdateDialog(message)
        }
    }

    /**
     * Each token emission initialises RTM with this listener and logs in with the delivered token
     * and user. Only onMessageReceived acts. The message text is parsed into a Message with Moshi,
     * and a non-null result with isFirstMessage "false" is then handled.
     */
    private fun onAgoraRTMTokenDataReceived(rtmModel: AgoraRTMModel) {
        ChatManager.initRtm(this, object : RtmClientListener {
            override fun onConnectionStateChanged(p0: Int, p1: Int) {

            }

            override fun onMessageReceived(message: RtmMessage?, peerId: String?) {

                val json = JsonData(message?.text.toString())

                val chatMessage = json.moshi<Message?>()
                if (chatMessage != null) {

                    // The comparison is on the exact string "false". A value of "true", or any
                    // other text, is ignored.
                    if (chatMessage.isFirstMessage == "false") {
                        if(!isPaused) {
                            addMessageBadge()
                        }
                        else{

                            // A sticky post keeps the latest Message, so a subscriber that
                            // registers later still receives it.
                            EventBus.getDefault().postSticky(chatMessage)
                        }
                    }
                }
            }

            override fun onPeersOnlineStatusChanged(p0: MutableMap<String, Int>?) {
            }

            override fun onTokenExpired() {

            }

            override fun onTokenPrivilegeWillExpire() {

            }
        })
        // The completion callback is empty, so a failed login is not reported here.
        ChatManager.loginUser(rtmModel.agoraToken.agoraToken, rtmModel.agoraUser.agoraUser) {}


    }

    /**
     * Only dismisses the progress dialog. No error text is shown to the user.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError?) {
        hideProgressDialog()
    }

    /**
     * Opens the fetched video as a one-item list at index 0 in VideosListViewerActivity, flagged
     * as an external player with the VIDEO_MESSAGE type.
     */
    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails) {
        hideProgressDialog()
        val videoList: ArrayList<VideoDetails?> =
            arrayListOf(videoDetails)
        val bundle = Bundle()
        bundle.putSerializable("videoType", VideosType.VIDEO_MESSAGE)
        bundle.putParcelableArrayList("videoList", videoList)
        bundle.putInt("videoPosition", 0)
        bundle.putBoolean("isExternalPlayer", true)
        val intent = Intent(this, VideosListViewerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Stores the stories result globally, including null.
     */
    private fun onMyStoriesReceived(myStoriesListResponse: MyStoriesListResponse?) {
        ProfileGlobalData.myStories = myStoriesListResponse
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onRestoreInstanceState reads this value back to pick the tab.
        outState.putInt("extraPosition", position)
    }

    /**
     * Listens to one document in call_logs, keyed by the current user's id. Each snapshot where
     * the document exists, isReceiver is true and CallActivity.isPresented is false launches
     * CallActivity as an incoming call. Setting isPresented right after keeps later snapshots from
     * opening a second call screen.
     */
    fun startListenToUser() {
        val CALL_LOGS_COLLECTION = "call_logs"
        val callLogsCollection = Firebase.firestore.collection(CALL_LOGS_COLLECTION)
            .document(ApplicationManager.getUserDetails()?.userId.toString())

        callLogsListener = callLogsCollection.addSnapshotListener { snapshot, _ ->
            if (snapshot != null && snapshot.exists()) {
                val userName: String? = snapshot.data?.get("callerUserName")?.toString()
                val userImage: String? = snapshot.data?.get("callerUserImage")?.toString()
                val userId: String? = snapshot.data?.get("callerUserId")?.toString()
                val isReceiver: Boolean = snapshot.data?.get("isReceiver") as Boolean
                val agoraToken = snapshot.data?.get("callToken").toString()
                val agoraChannel = snapshot.data?.get("channelName").toString()
                val callType = snapshot.data?.get("callType").toString()

                if (!CallActivity.isPresented && isReceiver){

                    val bundle = Bundle().apply {
                        putString("username", userName)
                        putString("userImage", userImage)
                        putString("userId", userId)
                        putString("agoraChannel", agoraChannel)
                        putString("agoraToken_", agoraToken)
                        // A callType equal to the video-call type selects VIDEO_CALL. Any other
                        // value, including a missing field, becomes VOICE_CALL.
                        putSerializable("callType_", if (callType == CallType.VIDEO_CALL.type) CallType.VIDEO_CALL else CallType.VOICE_CALL)
                        putSerializable("call_direction", CallDirection.INCOME_CALL)
                    }
                    val intent = Intent(this, CallActivity::class.java).apply {
                        putExtras(bundle)
                    }
                    startActivity(intent)
                    CallActivity.isPresented = true
                }
            }
        }
    }
    /**
     * Runs after onCreate on recreation, where onCreate skipped setupFragments. It re-binds the
     * fragment fields by type, because they were added without tags. It then re-selects the saved
     * tab. activeFragment is assigned before selectedItemId because setting selectedItemId fires
     * the item listener, whose showFragment needs a fragment to hide. Saved value 3 maps to
     * nav_myprofile, which is the notifications list.
     */
    override fun onRestoreInstanceState(inState: Bundle) {
        super.onRestoreInstanceState(inState)
        val fragments = supportFragmentManager.fragments
        for( fragment in fragments){
            if(fragment is HomeVideoHostFragment)
                homeVideos = fragment
            else if(fragment is PostsHomeFragment)
                postsFragment = fragment
            else if(fragment is ChatListFragment)
                chatListFragment = fragment
            else if(fragment is NotificationListFragment)
                notificationListFragment = fragment
        }
        when (inState.getInt("extraPosition")) {
            0 -> {
                position = 0
                activeFragment = homeVideos
                binding.bottomNavigation.selectedItemId = R.id.nav_home

            }

            1 -> {
                position = 1
                activeFragment = postsFragment
                binding.bottomNavigation.selectedItemId =
                    R.id.nav_posts
            }

            2 -> {
                position = 2
                activeFragment = chatListFragment
                binding.bottomNavigation.selectedItemId =
                    R.id.nav_messages
                removeMessageBadge()
            }

            3 -> {
                position = 3
                activeFragment = notificationListFragment
                binding.bottomNavigation.selectedItemId =
                    R.id.nav_myprofile
                removeMessageBadge()
            }
        }
        // Makes the saved tab visible and records position, whatever the listener already did.
        showFragment(position, activeFragment)
    }

    /**
     * Posts both events; subscribers pause video and sound. Called before leaving home for another
     * tab or screen.
     */
    fun pauseVideo() {
        EventBus.getDefault().post(OnPauseEvent())
        EventBus.getDefault().post(PauseSoundEvent())
    }

    /**
     * Resumes only when home is the recorded tab, so returning from another screen does not
     * restart playback hidden behind a different tab.
     */
    fun resumeVideo() {
        if (position == 0) {
            EventBus.getDefault().post(OnResumeEvent())
        }
    }

    /**
     * The home fragment's videoType reflects the login state at creation. autoStart is false when
     * the launch came from a notification.
     */
    private fun setupFragments() {
        val bundle = Bundle()

        if (ApplicationManager.isLogin) bundle.putSerializable("videoType", VideosType.LOGGED_IN) else bundle.putSerializable("videoType", VideosType.NOT_LOGGED)
        bundle.putBoolean("autoStart", !isFromNotification)
        homeVideos = HomeVideoHostFragment.newInstance(bundle)

        meetUpFragment = DiscoveryHomeFragment.newInstance()
        postsFragment = PostsHomeFragment.newInstance()
        chatListFragment = ChatListFragment.newInstance(ChatListFragmentType.CHAT)
        notificationListFragment = NotificationListFragment.newInstance()

        activeFragment = homeVideos

        //add Fragments to manager if not added
        if (!homeVideos.isAdded) {
            // A new fragment's tag is null, so these fragments are added without tags, each in its
            // own commit and already hidden.
            supportFragmentManager.beginTransaction().add(R.id.frag_cont_home, homeVideos, homeVideos.tag).hide(homeVideos).commit()
            supportFragmentManager.beginTransaction().add(R.id.frag_cont_home, postsFragment, postsFragment.tag).hide(postsFragment).commit()
            supportFragmentManager.beginTransaction().add(R.id.frag_cont_home, chatListFragment, chatListFragment.tag).hide(chatListFragment).commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frag_cont_home, notificationListFragment, notificationListFragment.tag)
                .hide(notificationListFragment).commit()
        }

        // activeFragment is already homeVideos, so this transaction hides and then shows the same
        // fragment, which leaves home visible with position 0.
        showFragment(0, homeVideos)
    }

    /**
     * Records position, then hides the current fragment and shows the target in one transaction.
     * Hide/show keeps each tab's view and state alive instead of replacing it.
     */
    private fun showFragment(position: Int, fragmentToShow: Fragment) {
        this.position = position
        supportFragmentManager.beginTransaction().hide(activeFragment).show(fragmentToShow).commit()
        activeFragment = fragmentToShow
    }

    /**
     * When home was the visible tab, re-selecting nav_home with fromResume set makes the listener
     * only resume playback, and only if the pager is at position 0. It also re-checks a pending
     * update dialog.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false

        if (position == 0) {
            fromResume = true
            binding.bottomNavigation.selectedItemId = R.id.nav_home
        }

        checkAvailableUpdate()
    }

    private fun initBottomNavigation() {
        // A null tint keeps the drawables' own colours, which the light and dark icon swaps rely
        // on.
        binding.bottomNavigation.itemIconTintList = null

        val bottomMenu = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView


        // Reaches into the menu view's children and takes the third item (index 2) to host the
        // camera layout, so the menu must have at least three items. Selecting that item falls to
        // the else branch.
        val iv = bottomMenu.getChildAt(2) as BottomNavigationItemView
        val v = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_camera, bottomMenu, false)

        addVideoButton = v.findViewById(R.id.imageContainer)

        iv.addView(v)

        binding.bottomNavigation.setOnItemSelectedListener(object :
            NavigationBarView.OnItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // The bar turns dark only when the pager is at position 0. With fromResume
                    // set, home is already visible, so only playback resumes. Otherwise home is
                    // shown, and either playback resumes at position 0 or the pager goes back to
                    // the main videos.
                    R.id.nav_home -> {
                        if(homeVideos.getCurrentPosition() == 0){
                            setDarkBottomNavigationView()
                        }
                        if (fromResume) {
                            fromResume = false
                            if (homeVideos.getCurrentPosition() == 0) {
                                resumeVideo()
                            }
                        } else {
                            EventBus.getDefault().post(PauseSoundEvent())
                            showFragment(0, homeVideos)
                            if (homeVideos.getCurrentPosition() == 0) {
                                resumeVideo()
                            } else {
                                homeVideos.showMainVideos()
                            }
                        }
                        return true
                    }

                    // Logged-out users get the login prompt instead. Returning true still marks
                    // the item selected, and loginDismissCallback, when invoked, reselects home.
                    R.id.nav_messages -> {
                        if (ApplicationManager.isLogin) {
                            removeMessageBadge()
                            setLightBottomNavigationView()
                            showFragment(2, chatListFragment)
                            pauseVideo()
                            chatListFragment.reloadData()
                        } else {
                            showLogin(loginDismissCallback)
                        }
                        return true
                    }

                    // This item shows the notifications list at position 3.
                    R.id.nav_myprofile -> {
                        if (ApplicationManager.isLogin) {
                            setLightBottomNavigationView()
                            showFragment(3, notificationListFragment)
                            pauseVideo()
                        } else {
                            showLogin(loginDismissCallback)
                        }
                        return true
                    }

                    R.id.nav_posts -> {
                        if (ApplicationManager.isLogin) {
                            setLightBottomNavigationView()
                            // Following stories are reloaded before the tab becomes visible.
                            postsFragment.reloadFollowingStories()
                            showFragment(1, postsFragment)
                            pauseVideo()
                        } else {
                            showLogin(loginDismissCallback)
                        }
                        return true
                    }



                    else -> return true
                }
            }
        })
    }

    /**
     * Home was never hidden when login was requested, so it sets fromResume first and the listener
     * only resumes playback without showing the fragment again.
     */
    var loginDismissCallback = {
            fromResume = true
            binding.bottomNavigation.selectedItemId =
                R.id.nav_home
    }

    /**
     * Checks permissions first, then login. Granted but logged out leads to the login prompt, and
     * a denial does nothing.
     */
    private fun checkPermissionAndStartCamera() {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            if (ApplicationManager.isLogin) {
                startCamera()
            } else {
                showLogin(loginDismissCallback)
            }

        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) { isGranted ->
                    if (isGranted) {
                        if (ApplicationManager.isLogin) {
                            startCamera()
                        } else {
                            showLogin(loginDismissCallback)
                        }
                    }
                }
            }
        }
    }

    fun startCamera() {
        // Caps total recording at 30000 ms (30 seconds) on the shared cameraConfig before launch.
        // The export comes back through createVideoRequest.
        cameraConfig.maxRecordedTotalVideoDurationMs = 30000L
        BanubaManager.startFenriro(this, createVideoRequest)
    }



    /**
     * Closing the terms-of-use dialog ends the activity.
     */
    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
        if(dialogTag == "TERMS_OF_USE_DIALOG_TAG"){
            finish()
        }
    }

    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        // Confirming any dialog other than terms of use opens the app's system settings.
        if(dialogTag != "TERMS_OF_USE_DIALOG_TAG"){
            openAppSettings()
        }
    }
    override fun onDialogExtraButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
    }

    /**
     * Marks the activity paused, so chat messages go to sticky events, and hides the more-options
     * UI.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        hideMoreOption()
    }

    /**
     * Intents delivered to the running instance get the same delayed handling. The fragments
     * already exist, so isFromNotification no longer affects autoStart.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            initArgs(intent)
        }
    }

    /**
     * Maps a position to a bar style: 0 gives the dark bar, any other value the light one.
     */
    fun updateBottomNavigationViewStyle(position: Int) {
        if (position == 0) {
            setDarkBottomNavigationView()
        } else {
            setLightBottomNavigationView()
        }
    }

    /**
     * A white bar paired with the dark icon drawables; setDarkBottomNavigationView is the inverse
     * pairing. Only the posts, messages and more items swap icons.
     */
    private fun setLightBottomNavigationView() {
        binding.bottomNavigation.setBackgroundColor(Color.WHITE)
        setDarkIcons()
    }

    private fun setDarkIcons() {
        val menu = binding.bottomNavigation.getMenu()

        val nav_posts = menu.findItem(R.id.nav_posts);
        nav_posts.setIcon(drawable(R.drawable.posts_menu_item_dark))

        val nav_messages = menu.findItem(R.id.nav_messages);
        nav_messages.setIcon(drawable(R.drawable.message_menu_item_dark))

        val nav_myprofile = menu.findItem(R.id.nav_myprofile);
        nav_myprofile.setIcon(drawable(R.drawable.more_menu_item_dark))
    }

    private fun setDarkBottomNavigationView() {
        binding.bottomNavigation.setBackgroundColor(Color.BLACK)
        setLightIcons()
    }

    private fun setLightIcons() {
        val menu = binding.bottomNavigation.getMenu()

        val nav_posts = menu.findItem(R.id.nav_posts);
        nav_posts.setIcon(drawable(R.drawable.posts_menu_item))

        val nav_messages = menu.findItem(R.id.nav_messages);
        nav_messages.setIcon(drawable(R.drawable.message_menu_item))

        val nav_myprofile = menu.findItem(R.id.nav_myprofile);
        nav_myprofile.setIcon(drawable(R.drawable.more_menu_item))
    }

    /**
     * Closing the birth-date sheet without accepting ends the activity.
     */
    override fun onCloseClicked() {
        finish()
    }

    override fun onAcceptClicked(response: VerifyBirthdayResponse) {
        handleVerifyBirthdayResponse(response)
    }

    /**
     * Branches on verificationStatus. "Rejected" shows the under-age dialog with the reason, or
     * empty text when the reason is null. "USER_NOT_FOUND" logs FirstOpen and opens the birth-date
     * sheet, whose accept returns here through onAcceptClicked. Any other status logs AppOpen.
     * Both events carry the device id.
     */
    private fun handleVerifyBirthdayResponse(verifyBirthdayResponse: VerifyBirthdayResponse) {
        val status = verifyBirthdayResponse.verificationStatus
        if (status == "Rejected") {
            val reason = verifyBirthdayResponse.reason
            showMessageDialog("UNDER_AGE_DIALOG_TAG",reason ?: "")
        } else if (status == "USER_NOT_FOUND") {
            AppEventsManager.logEvent(FirstOpen(Utils.getDeviceID(this)))
            BirthDateBottomSheet.newInstance(this)
                .show(supportFragmentManager, "BirthDateBottomSheet")
        } else {
            AppEventsManager.logEvent(AppOpen(Utils.getDeviceID(this)))
        }
    }





}

/*
 * Runs one live-video room, either as the host who starts a stream or as a viewer who opens one,
 * based on the client role in the launching intent. onCreate finds the views, registers the
 * observers and reads the arguments, then asks LiveViewModel to start or open the live. The
 * response reaches setupLiveInfo, which stores the channel credentials in config(), records the
 * live in ApplicationPrefs.overDueLive, joins the channel and attaches the Firebase listeners.
 * Those listeners and the RTC engine callbacks then drive comments, audience count, gifts, video
 * surfaces, stats and the viewer-to-co-publisher ("gist") flow. role, isLiveOwner and
 * liveViewModel.isBroadCasterFromAudience together decide what leaving does.
 */
package com.live.optube.features.live.agora.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.drawable
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showShortToast
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.gitfs.topgifters.dialogs.GiftsBottomSheet
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.gitfs.topgifters.models.response.GiftsListResponse
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel
import com.live.optube.features.live.agora.Constants
import com.live.optube.features.live.agora.stats.LocalStatsData
import com.live.optube.features.live.agora.stats.RemoteStatsData
import com.live.optube.features.live.agora.ui.VideoGridContainer
import com.live.optube.features.live.homelive.EndLiveActivity
import com.live.optube.features.live.homelive.adapters.LiveCommentsAdapter
import com.live.optube.features.live.homelive.dialogs.LiveCommentInputFragment
import com.live.optube.features.live.homelive.dialogs.LiveJoinRequestsBottomSheet
import com.live.optube.features.live.homelive.dialogs.LiveUserInfoBottomSheet
import com.live.optube.features.live.homelive.models.OverDueLive
import com.live.optube.features.live.homelive.models.request.EndLiveRequest
import com.live.optube.features.live.homelive.models.request.JoinLiveAsPublisherRequest
import com.live.optube.features.live.homelive.models.request.LeaveLiveRequest
import com.live.optube.features.live.homelive.models.request.OpenLiveRequest
import com.live.optube.features.live.homelive.models.request.RequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.StartLiveRequest
import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveAsPublisherResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import com.live.optube.features.live.homelive.models.response.LiveDetailsResponse
import com.live.optube.features.live.homelive.models.response.OpenLiveResponse
import com.live.optube.features.live.homelive.models.response.PublishersDetails
import com.live.optube.features.live.homelive.models.response.StartLiveResponse
import com.live.optube.features.live.homelive.viewmodels.LiveViewModel
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.notifications.views.NotificationDetailsActivity
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.share.MessageShareBottomSheet
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.managers.FirebaseManager
import com.live.optube.network.NetworkErrorStatusCode
import com.live.optube.storage.ApplicationPrefs
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.Timer
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE
import io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiveActivity2 : Hilt_LiveActivity2(), PopupDialogListener {

    /**
     * Source of every live-room request and result stream. Observers are registered in
     * initObservables, which runs before initArgs sends startLive or openLive.
     */
    val liveViewModel: LiveViewModel by viewModels()
    /**
     * Used here only to fetch the gift catalogue so its images can be preloaded.
     */
    private val giftViewModel: GiftViewModel by viewModels()

    lateinit var mVideoGridContainer: VideoGridContainer
    lateinit var mMuteAudioBtn: ImageView
    lateinit var mMuteVideoBtn: ImageView
    lateinit var liveNameBoardIcon: CircleImageView
    /**
     * Set by initData from config().videoDimenIndex and read only to report the local width and
     * height to the stats manager.
     */
    private var mVideoDimension: VideoEncoderConfiguration.VideoDimensions? = null

    /**
     * Recomputed from role on every initUI call. onMuteVideoClicked checks it before turning local
     * video back on.
     */
    var isBroadcaster = false
    /**
     * Set only when the intent role is broadcaster and never reset. A viewer promoted to publisher
     * gets role broadcaster but keeps this false, which is how the code tells the host apart from
     * a co-publisher.
     */
    var isLiveOwner: Boolean = false
    /**
     * Starts as the intent extra, defaulting to audience. initUI(clientRole) overwrites it when a
     * viewer is promoted or demoted, so later leave and back handling follow the current role.
     */
    var role = 0
    /**
     * Set in initArgs, as an empty string when the extra is missing. For a host it is replaced by
     * the server's id in onStartLiveDataReceived, and every Firebase listener is keyed to it.
     */
    lateinit var liveId: String
    /**
     * A new Timer is created in each broadcaster onResume and cancelled in onPause, so only one
     * timer runs per foreground period.
     */
    var liveTimer: Timer? = null
    /**
     * Uid of a second publisher whose video was decoded before the primary's. renderRemoteUser
     * keeps it here until the primary is drawn, then draws it and clears it.
     */
    var gistId: Int? = null
    /**
     * Set when a co-publisher leaves, so the removePublisher response goes on to leaveLive instead
     * of only demoting.
     */
    var fromLeaveLive = false
    private var liveCommentsAdapter: LiveCommentsAdapter? = null
    /**
     * Queue of incoming gifts shown one at a time. The gift on screen stays at index 0 until its
     * animation ends.
     */
    private val gifts = ArrayList<GiftHistoryDetails>()
    /**
     * True while a startSimulateGifts loop is running, so a new gift starts a loop only when none
     * is active.
     */
    private var isGiftSimulationRunning = false
    var videoCanvas: VideoCanvas? = null

    companion object {
        private const val TAG = "LiveActivity2"
        /**
         * liveId may be null. initArgs then stores an empty string, and for a host the server's id
         * replaces it later.
         */
        fun openLiveActivity(context: Context, role: Int, liveId: String? = null): Intent {
            val intent = Intent(context, LiveActivity2::class.java)
            intent.putExtra("key_client_role", role)
            intent.putExtra("liveId", liveId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: views are found before anything touches them, observers exist before
        // initArgs fires the first request, and the comments adapter exists before any comment
        // listener is attached in setupLiveInfo.
        setContentView(R.layout.activity_live_room)
        setupViewRefrences()
        initObservables()
        initArgs()
        initRecycleView()
        setClickListener()
        // Requests gift page 1 with up to 100 entries. onGiftListReceived only preloads their
        // images.
        giftViewModel.getGiftsList(1, 100)
    }

    /**
     * Reacts only to the live-ended dialog opened by onErorrLiveDataReceived.
     */
    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
        if (dialogTag == "LIVE_ENDED_DIALOG_TAG") {
            // When this activity is embedded in a NotificationDetailsActivity, it brings
            // MainActivity forward with CLEAR_TOP and SINGLE_TOP instead of finishing itself.
            if (parent is NotificationDetailsActivity) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                finish()
            }
        }
    }

    private fun setupViewRefrences() {
        mVideoGridContainer = findViewById(R.id.live_video_grid_layout)
        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio)
        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video)
        liveNameBoardIcon = findViewById(R.id.live_name_board_icon)
    }

    /**
     * Each pass slides in the gift at the head of the queue, shows it for 4 s, fades it out over a
     * 1 s transition, waits 2 s, drops it and launches the next pass. The loop stops and clears
     * the flag when the queue is empty. With 3 gifts queued this takes about 18 s. launch runs on
     * the activity's own coroutine scope.
     */
    fun startSimulateGifts() {
        val fade = Fade(Fade.OUT).apply { duration = 1000 }
        launch {
            if (gifts.size > 0) {
                isGiftSimulationRunning = true
                val giftInfo = gifts[0]
                val slideR2L = Slide().apply { slideEdge = Gravity.START }
                TransitionManager.beginDelayedTransition(
                    findViewById<RelativeLayout>(R.id.linearGiftInfo),
                    slideR2L
                )
                findViewById<RelativeLayout>(R.id.linearGiftInfo).show()
                findViewById<ImageView>(R.id.ivGiftImage).loadImage(giftInfo.giftStickerUrl)
                findViewById<TextView>(R.id.tvUserName).text = giftInfo.username
                // A null price shows an empty label instead of the text "null".
                findViewById<TextView>(R.id.tvGiftCount).text =
                    giftInfo.totalPriceInCoins?.toString().orEmpty()
                delay(4000)
                TransitionManager.beginDelayedTransition(
                    findViewById<RelativeLayout>(R.id.linearGiftInfo),
                    fade
                )
                findViewById<RelativeLayout>(R.id.linearGiftInfo).hide()
                delay(2000)
                // Checking the size first keeps removeAt from throwing if the list became empty
                // during the delays.
                if (gifts.size > 0) {
                    gifts.removeAt(0)
                }
                // Recursing through a fresh launch starts a new coroutine, so the call stack does
                // not grow with each gift.
                startSimulateGifts()
            } else isGiftSimulationRunning = false
        }
    }

    /**
     * Shows the totalAudience field of this live's document as text. A missing field leaves the
     * label empty.
     */
    private fun initFireStoreAudienceCountListener() {
        FirebaseManager.initFireStoreAudienceCountListener(liveId) { snapshot ->
            if (snapshot != null && snapshot.exists()) {
                val totalAudience = snapshot.data?.get("totalAudience")?.toString()
                findViewById<TextView>(R.id.tvTotalAudience).text = totalAudience
                Log.d(TAG, "Current data: ${snapshot.data}")
            } else {
                Log.d(TAG, "Current data: null")
            }
        }
    }

    /**
     * One document carries both end-of-live and gift events, told apart by its code field. Any
     * code other than LIVE_ENDED is treated as a gift whose id is in message. A missing field
     * becomes the string "null", so such a document takes the gift branch.
     */
    private fun initFireStoreEndLiveListener() {
        FirebaseManager.initFireStoreEndLiveListener(liveId) { snapshot ->
            if (snapshot != null && snapshot.exists()) {
                val liveData = snapshot.data
                val type = liveData?.get("code").toString()
                val giftId = liveData?.get("message").toString()
                // A viewer's leaveLive response goes to onLeaveLiveDataReceived, which closes the
                // screen.
                if (type == "LIVE_ENDED") liveViewModel.leaveLive(LeaveLiveRequest(liveId))
                else liveViewModel.getGiftDetails(giftId)
            } else Log.d(TAG, "Current data: null")
        }
    }

    /**
     * Registered only after a viewer is promoted (joinLiveAsPublisherRequestsReceived).
     * REMOVE_PUBLISHER triggers removePublisher, whose response demotes the co-publisher through
     * removeGistUser.
     */
    private fun initFireStoreGistListener() {
        FirebaseManager.initFireStoreListenerForGist { snapshot ->
            if (snapshot != null && snapshot.exists()) {
                val liveData = snapshot.data
                val type = liveData?.get("code").toString()
                if (type == "REMOVE_PUBLISHER") {
                    liveViewModel.removePublisher(isLiveOwner, liveId)
                }
            }
        }
    }

    private fun initRecycleView() {
        // Starts empty; comments arrive only through initCommentsFirebase.
        liveCommentsAdapter = LiveCommentsAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.rcLiveComments).adapter = liveCommentsAdapter
    }

    /**
     * Each update reads only the last child as the newest comment, appends it and scrolls to its
     * index. For example, with 5 comments it scrolls to position 4. The forced size is non-null
     * because initRecycleView ran in onCreate, before this listener exists.
     */
    private fun initCommentsFirebase() {
        FirebaseManager.initComments(liveId) { snapshot ->
            val comment = snapshot.children.lastOrNull()?.getValue(LiveComment::class.java)
            if (comment != null) {
                liveCommentsAdapter?.appendDataSource(comment)
                findViewById<RecyclerView>(R.id.rcLiveComments).smoothScrollToPosition(
                    liveCommentsAdapter?.list?.size!! - 1
                )
            }
        }
    }

    private fun initArgs() {
        // With no extras nothing runs, and liveId is never assigned.
        intent.extras?.apply {
            role = getInt("key_client_role", CLIENT_ROLE_AUDIENCE)
            liveId = getString("liveId").orEmpty()
            if (role == CLIENT_ROLE_BROADCASTER) isLiveOwner = true
            if (role == CLIENT_ROLE_BROADCASTER) {
                // A host always starts a PUBLIC live with this fixed country value. The server's
                // answer arrives in onStartLiveDataReceived.
                liveViewModel.startLive(StartLiveRequest(liveType = "PUBLIC", country = "PS"))
            } else if (role == CLIENT_ROLE_AUDIENCE) {
                liveViewModel.openLive(OpenLiveRequest(liveId))
            }
        }
    }

    /**
     * Viewer path: liveId already came from the intent, so the response only supplies the token,
     * the RTC user id and the channel.
     */
    fun onOpenLiveDataReceived(openLiveResponse: OpenLiveResponse) {
        setupLiveInfo(
            openLiveResponse.aguraToken, openLiveResponse.agoraUserId,
            openLiveResponse.channelName, liveId
        )
        initFirebaseListeners()
        // Sends audio to the loudspeaker instead of the earpiece.
        rtcEngine().setEnableSpeakerphone(true)
    }

    private fun onStartLiveDataReceived(startLiveResponse: StartLiveResponse) {
        // The server-assigned id must be stored before setupLiveInfo and the listeners, because
        // both are keyed to liveId.
        liveId = startLiveResponse.liveId
        setupLiveInfo(
            startLiveResponse.aguraToken, startLiveResponse.agoraUserId,
            startLiveResponse.channelName, liveId
        )
        initFirebaseListeners()
        rtcEngine().setEnableSpeakerphone(true)
    }

    private fun initFirebaseListeners() {
        // All listeners except initFireStoreListener are keyed to liveId, so this must run after
        // liveId is final.
        initFireStoreListener()
        initFireStoreEndLiveListener()
        initFireStoreAudienceCountListener()
        initCommentsFirebase()
    }

    /**
     * Also called again from onResume with the cached response, so credentials, the overdue-live
     * record and the channel join are repeated on each resume.
     */
    private fun setupLiveInfo(agoraToken: String, agoraUserId: Int, liveChannelName: String, liveId: String) {
        mVideoGridContainer.setStatsManager(statsManager())
        config().liveId = liveId
        config().accessToken = agoraToken
        config().userId = agoraUserId
        config().channelName = liveChannelName

        // Stores the live id with the current role. closeScreen and onEndLiveDataReceived set it
        // back to null.
        if (role == CLIENT_ROLE_BROADCASTER) ApplicationPrefs.overDueLive =
            OverDueLive(liveId, CLIENT_ROLE_BROADCASTER)
        else if (role == CLIENT_ROLE_AUDIENCE) ApplicationPrefs.overDueLive =
            OverDueLive(liveId, CLIENT_ROLE_AUDIENCE)

        // Reads openLiveData, which the viewer branch of initUserInfo uses to find the primary
        // publisher.
        initUserInfo(liveViewModel.openLiveData)

        // Both branches join the channel: a broadcaster through startBroadcast, a viewer directly.
        if (role == CLIENT_ROLE_BROADCASTER) {
            startBroadcast()
            initUI()
        } else {
            joinChannel()
            initUI()
        }
        initData()
    }

    /**
     * A host shows their own profile; a viewer shows the primary publisher. A null name or picture
     * becomes the text "null".
     */
    private fun initUserInfo(openLiveResponse: OpenLiveResponse?) {
        if (role == CLIENT_ROLE_BROADCASTER) {
            bindUserInfo(
                ApplicationManager.getUserDetails()?.userName.toString(),
                ApplicationManager.getUserDetails()?.profilePictureUrl.toString()
            )
        } else {
            val publisher: PublishersDetails? = getPublisher(openLiveResponse)
            bindUserInfo(
                publisher?.userName.toString(), publisher?.profilePictureUrl.toString()
            )
        }
    }

    private fun getPublisher(openLiveResponse: OpenLiveResponse?): PublishersDetails? {
        // Returns null when the response, the list or a publisher flagged primary is missing.
        return openLiveResponse?.publishersDetails?.firstOrNull { it.primary }
    }

    private fun bindUserInfo(userName: String, image: String) {
        liveNameBoardIcon.loadImage(image)
        findViewById<TextView>(R.id.live_room_name).text = userName
    }

    private fun initObservables() {
        // All observers use this activity as lifecycle owner, so they fire only while it is
        // started and are dropped on destroy.
        with(liveViewModel) {
            isLoading.observe(this@LiveActivity2, ::onLoadingLiveDataReceived)
            apiErrorLiveData.observe(this@LiveActivity2, ::onErorrLiveDataReceived)
            leaveLiveErrorLiveData.observe(this@LiveActivity2, ::onErorrLeaveLiveDataReceived)
            endLive.observe(this@LiveActivity2, ::onEndLiveDataReceived)
            leaveLive.observe(this@LiveActivity2, ::onLeaveLiveDataReceived)
            requestJoinAsPublisher.observe(this@LiveActivity2, ::onRequestToJoinDataReceived)
            joinLiveRequests.observe(this@LiveActivity2, ::joinLiveRequestsReceived)
            joinLiveAsPublisher.observe(this@LiveActivity2, ::joinLiveAsPublisherRequestsReceived)
            giftDetails.observe(this@LiveActivity2, ::onGiftDetailsReceived)
        }
        with(giftViewModel) {
            giftList.observe(this@LiveActivity2, ::onGiftListReceived)
        }
        with(liveViewModel) {
            openStartLiveLoading.observe(this@LiveActivity2, ::onLiveLoadingLiveDataReceived)
            openLive.observe(this@LiveActivity2, ::onOpenLiveDataReceived)
            startLive.observe(this@LiveActivity2, ::onStartLiveDataReceived)
            liveDetailsResponseLiveData.observe(
                this@LiveActivity2,
                ::onLiveDetailsResponseLiveDataReceived
            )
            removePublishLive.observe(
                this@LiveActivity2,
                ::onRemovePublisherResponseLiveDataReceived
            )
        }
    }


    /**
     * Shared by three triggers: the owner's move-to-audience menu, the gist listener and a
     * co-publisher leaving. Only a non-owner demotes itself; the owner keeps broadcasting.
     */
    private fun onRemovePublisherResponseLiveDataReceived(noData: NoData) {
        if (!isLiveOwner) removeGistUser()
        // The leaveLive response then closes the screen through onLeaveLiveDataReceived.
        if (fromLeaveLive) {
            hideProgressDialog()
            liveViewModel.leaveLive(LeaveLiveRequest(liveId))
        }
    }

    /**
     * More than one publisher means a gist is active, and index 1 is taken as the secondary
     * publisher. Viewers never see the option menu; the host and the co-publisher do.
     */
    private fun onLiveDetailsResponseLiveDataReceived(liveDetailsResponse: LiveDetailsResponse) {
        if (liveDetailsResponse.publishersDetails.size > 1) {
            if (role == CLIENT_ROLE_AUDIENCE) findViewById<AppCompatImageView>(R.id.ivGistOptionMenu).hideView()
            else findViewById<AppCompatImageView>(R.id.ivGistOptionMenu).showView()
            findViewById<LinearLayoutCompat>(R.id.gistContainer).showView()
            // Requesting to join and the request count are hidden while a second publisher is on
            // air.
            findViewById<ImageView>(R.id.ivRequestToJoinButton).hideView()
            findViewById<TextView>(R.id.tvTotalRequests).hideView()
            updateViewsBackground(
                R.drawable.background_live_views_secondary,
                R.drawable.background_icon_blur_secondary,
                R.drawable.home_smile_icon_bg_secondary
            )
            findViewById<CircleImageView>(R.id.ivGistImage)
                .loadImage(liveDetailsResponse.publishersDetails[1].profilePictureUrl)
        } else {
            findViewById<LinearLayoutCompat>(R.id.gistContainer).hideView()
            findViewById<ImageView>(R.id.ivRequestToJoinButton).showView()
            updateViewsBackground(
                R.drawable.background_live_views_main,
                R.drawable.background_icon_blur,
                R.drawable.home_smile_icon_bg
            )
        }
    }

    /**
     * Only warms Glide's cache for each gift image; the list itself is not kept.
     */
    private fun onGiftListReceived(giftsListResponse: GiftsListResponse) {
        giftsListResponse.giftsList.forEach { gift ->
            Glide.with(applicationContext).load(gift.imageUrl).preload()
        }
    }

    /**
     * Queues the gift and starts the animation loop only if it is idle. Otherwise the running loop
     * picks it up.
     */
    private fun onGiftDetailsReceived(giftHistoryDetails: GiftHistoryDetails) {
        gifts.add(giftHistoryDetails)
        if (!isGiftSimulationRunning) startSimulateGifts()
    }

    /**
     * Promotes a viewer to co-publisher. It listens for removal, sets the flag that changes leave
     * handling, renews the token with the publisher token and switches the engine role.
     * initUI(CLIENT_ROLE_BROADCASTER) also sets role, so later back presses take the broadcaster
     * path.
     */
    private fun joinLiveAsPublisherRequestsReceived(joinLiveAsPublisherResponse: JoinLiveAsPublisherResponse) {
        initFireStoreGistListener()
        liveViewModel.isBroadCasterFromAudience.value = true
        findViewById<View>(R.id.joinRequestsContainer).hide()
        rtcEngine().renewToken(joinLiveAsPublisherResponse.aguraToken)
        rtcEngine().setClientRole(CLIENT_ROLE_BROADCASTER)
        initUI(CLIENT_ROLE_BROADCASTER)
        initData()
    }

    private fun joinLiveRequestsReceived(joinLiveRequestList: JoinLiveRequestList) {
        // Caps the badge: 12 requests show "+9", 4 show "4", and 0 hides the badge.
        if (joinLiveRequestList.totalElements > 0) {
            findViewById<TextView>(R.id.tvTotalRequests).showView()
            findViewById<TextView>(R.id.tvTotalRequests).text = if (joinLiveRequestList.totalElements > 9) "+9"
                else joinLiveRequestList.totalElements.toString()
        } else findViewById<TextView>(R.id.tvTotalRequests).hideView()
    }

    private fun onRequestToJoinDataReceived(noData: NoData) {
        toast(getString(R.string.request_to_join_done))
    }

    /**
     * Not keyed to liveId. When the document exists, a host refreshes the first 10 join requests,
     * while a viewer uses it as the signal to join as publisher.
     */
    private fun initFireStoreListener() {
        FirebaseManager.initFireStoreListener { snapshot ->
            if (snapshot != null && snapshot.exists()) {
                if (role == CLIENT_ROLE_BROADCASTER) liveViewModel.getLiveJoinRequests(
                    1, 10
                )
                else liveViewModel.joinLiveAsPublisher(JoinLiveAsPublisherRequest(liveId))
                Log.d(TAG, "Current data: ${snapshot.data}")
            } else Log.d(TAG, "Current data: null")
        }
    }

    //Observers Callbacks

    private fun onLeaveLiveDataReceived(noData: NoData) {
        closeScreen()
    }

    private fun onErorrLeaveLiveDataReceived(apiError: ApiError) {
        closeScreen()
    }

    /**
     * Drives the progress bar only for the start/open requests.
     */
    private fun onLiveLoadingLiveDataReceived(isLoading: Boolean?) {
        if (isLoading == true) findViewById<View>(R.id.progress_bar).show()
        else findViewById<View>(R.id.progress_bar).hide()
    }

    /**
     * General loading is observed but deliberately causes no UI change.
     */
    private fun onLoadingLiveDataReceived(isLoading: Boolean?) {}

    private fun onErorrLiveDataReceived(apiError: ApiError?) {
        // The live-ended code opens a dialog whose close is handled in onDialogClose. Any other
        // error shows only a toast with the same text.
        if (apiError?.code == NetworkErrorStatusCode.LIVE_ENDED.value) showMessageDialog(
            "LIVE_ENDED_DIALOG_TAG", "Live has been ended", "Dismiss"
        )
        else showShortToast("Live has been ended")
    }

    /**
     * Stops publishing, clears the overdue record and passes the response to EndLiveActivity as
     * the "endLiveInfo" parcelable before closing.
     */
    private fun onEndLiveDataReceived(endLiveResponse: EndLiveResponse) {
        stopBroadcast()
        ApplicationPrefs.overDueLive = null
        val bundle = Bundle()
        bundle.putParcelable("endLiveInfo", endLiveResponse)
        val intent = Intent(this, EndLiveActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        closeScreen()
    }

    /**
     * super is not called, so the screen closes only through closeScreen. Host and co-publisher go
     * through onLeaveClicked; a viewer sends leaveLive and closes without waiting for the
     * response.
     */
    override fun onBackPressed() {
        if (role == CLIENT_ROLE_BROADCASTER) onLeaveClicked(null)
        else {
            liveViewModel.leaveLive(LeaveLiveRequest(liveId))
            closeScreen()
        }
    }

    /**
     * Publishers stop sending and cancel the live-time timer; viewers leave the channel. onResume
     * rejoins from the cached response.
     */
    override fun onPause() {
        super.onPause()
        if (role == CLIENT_ROLE_BROADCASTER) {
            stopBroadcast();liveTimer?.cancelTimer()
        } else rtcEngine().leaveChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every listener registered through FirebaseManager.
        FirebaseManager.removeFirebaseListeners()
    }

    /**
     * On the first resume the start/open response has usually not arrived yet, so only the log
     * runs. A promoted viewer has role broadcaster but no startLive value, so it also matches
     * neither branch.
     */
    override fun onResume() {
        super.onResume()
        if (role == CLIENT_ROLE_BROADCASTER) {
            liveTimer = Timer()
            // Each timer tick reports the live time while liveId is set.
            startUpdateLiveTime()
        }
        val startLiveData = liveViewModel.startLive.value
        val openLiveData = liveViewModel.openLive.value
        if (startLiveData != null && role == CLIENT_ROLE_BROADCASTER) {
            setupLiveInfo(
                startLiveData.aguraToken, startLiveData.agoraUserId,
                startLiveData.channelName, liveId
            )
        } else if (openLiveData != null && role == CLIENT_ROLE_AUDIENCE) {
            setupLiveInfo(
                openLiveData.aguraToken, openLiveData.agoraUserId,
                openLiveData.channelName, liveId
            )
        } else {
            Log.e(TAG, "OnResume no data to handle")
        }

    }

    private fun setClickListener() {
        // The owner opens the request list, whose callback refreshes the first 10 requests. Anyone
        // else sends a join request after the permission check.
        findViewById<ImageView>(R.id.ivRequestToJoinButton).setOnClickListener {
            if (isLiveOwner) LiveJoinRequestsBottomSheet.newInstance(
                liveId
            ) { liveViewModel.getLiveJoinRequests(1, 10) }.show(supportFragmentManager, "requests")
            else checkPermissionAndSendRequestToJoinLive()
        }

        liveNameBoardIcon.setOnClickListener {
            // Does nothing until live details arrive. Publisher 0 is assumed to be the primary
            // one.
            val liveDetails = liveViewModel.liveDetailsResponseLiveData.value
                ?: return@setOnClickListener
            val bundle = Bundle()
            bundle.putString(
                "otherUserId",
                liveDetails.publishersDetails[0].userId
            )
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.live_room_name).setOnClickListener { showLiveOwnerInfo() }

        findViewById<TextView>(R.id.tvAddComment).setOnClickListener {
            LiveCommentInputFragment.newInstance(liveId).show(supportFragmentManager, "comment")
        }

        // The quick buttons each post one fixed string as a normal comment through sendComment.
        findViewById<TextView>(R.id.tvHello).setOnClickListener { sendComment("Hello") }
        findViewById<ImageView>(R.id.ivEmojiOne)
            .setOnClickListener { sendComment("\ud83d\ude0d") }
        findViewById<ImageView>(R.id.ivEmojiTwo)
            .setOnClickListener { sendComment("\ud83d\udc4b") }
        findViewById<ImageView>(R.id.ivEmojiThree)
            .setOnClickListener { sendComment("\ud83d\ude02") }
        findViewById<ImageView>(R.id.ivEmojiFour)
            .setOnClickListener { sendComment("\ud83c\udf39") }
        findViewById<ImageView>(R.id.ivEmojiFive)
            .setOnClickListener { sendComment("\ud83d\ude01") }
        findViewById<ImageView>(R.id.ivEmojiSix)
            .setOnClickListener { sendComment("\ud83e\udd70") }
        findViewById<ImageView>(R.id.ivLiveGift).setOnClickListener {
            GiftsBottomSheet.newInstance(SendGiftCallback(this))
                .show(supportFragmentManager, "gifts")
        }
        findViewById<ImageView>(R.id.ivLiveShare)
            .setOnClickListener { shareLive() }
        findViewById<ImageView>(R.id.ivShareLiveFromBroadcaster)
            .setOnClickListener { shareLive() }
        findViewById<AppCompatImageView>(R.id.ivGistOptionMenu).setOnClickListener {
            showGistOptionMenu()
        }
        // Viewers only: opens the profile of the second publisher when one is present.
        findViewById<CircleImageView>(R.id.ivGistImage).setOnClickListener {
            if (role == CLIENT_ROLE_AUDIENCE && liveViewModel.liveDetailsResponseLiveData.value != null) {
                if (liveViewModel.liveDetailsResponseLiveData.value!!.publishersDetails.size > 1) {
                    val bundle = Bundle()
                    bundle.putString(
                        "otherUserId",
                        liveViewModel.liveDetailsResponseLiveData.value!!.publishersDetails[1].userId
                    )
                    val intent = Intent(this, OtherUserActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A non-null clientRole replaces role, which is how promotions and demotions switch the
     * layout. The mute buttons start activated only while publishing.
     */
    private fun initUI(clientRole: Int? = null) {
        if (clientRole != null) role = clientRole
        isBroadcaster = role == CLIENT_ROLE_BROADCASTER
        mMuteVideoBtn.isActivated = isBroadcaster
        mMuteAudioBtn.isActivated = isBroadcaster

        val beautyIcon = findViewById<ImageView>(R.id.live_btn_beautification)
        // Beauty is turned on at every initUI call, even if the user had switched it off.
        beautyIcon.isActivated = true
        val beautyActivated = beautyIcon.isActivated
        rtcEngine().setBeautyEffectOptions(beautyActivated, Constants.DEFAULT_BEAUTY_OPTIONS)

        mVideoGridContainer.setStatsManager(statsManager())
        rtcEngine().setClientRole(role)

        // For a host coming through setupLiveInfo, this is the second startBroadcast call after
        // the one there.
        if (isBroadcaster) {
            startBroadcast()
            findViewById<LinearLayout>(R.id.bottomContainer).showView()
            findViewById<LinearLayout>(R.id.llSmilesContainer).hideView()
            findViewById<TextView>(R.id.tvAddComment).hideView()
            findViewById<AppCompatImageView>(R.id.ivAddCommentIcon).hideView()
            findViewById<ImageView>(R.id.ivLiveGift).hideView()
            findViewById<ImageView>(R.id.ivLiveShare).hideView()
        } else {
            findViewById<LinearLayout>(R.id.bottomContainer).hideView()
            findViewById<LinearLayout>(R.id.llSmilesContainer).showView()
            findViewById<TextView>(R.id.tvAddComment).showView()
            findViewById<AppCompatImageView>(R.id.ivAddCommentIcon).showView()
            findViewById<ImageView>(R.id.ivLiveGift).showView()
            findViewById<ImageView>(R.id.ivLiveShare).showView()
        }
        // Every initUI call resets the request button and the main backgrounds, dropping any gist
        // styling until live details arrive again.
        findViewById<ImageView>(R.id.ivRequestToJoinButton).showView()
        updateViewsBackground(
            R.drawable.background_live_views_main,
            R.drawable.background_icon_blur,
            R.drawable.home_smile_icon_bg
        )
    }

    /**
     * Sends the live id with the current user's name and picture; null values become the text
     * "null".
     */
    private fun shareLive() {
        MessageShareBottomSheet.newInstance(
            liveId, ApplicationManager.getUserDetails()?.userName.toString(),
            ApplicationManager.getUserDetails()?.profilePictureUrl.toString(), MessageType.LIVE
        ).show(supportFragmentManager, "share")
    }

    /**
     * A join request needs camera and storage permissions. If they are missing, the permission
     * sheet comes first, and a denial sends nothing.
     */
    private fun checkPermissionAndSendRequestToJoinLive() {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) liveViewModel.requestToJoin(
            RequestToJoinRequest(liveId)
        )
        else showPermissionBottomSheet {
            PermissionUtils.requestCameraAndStoragePermissions(this) { isGranted ->
                if (isGranted) liveViewModel.requestToJoin(RequestToJoinRequest(liveId))
            }
        }
    }

    /**
     * Only viewers get the owner info sheet.
     */
    private fun showLiveOwnerInfo() {
        if (role == CLIENT_ROLE_AUDIENCE) {
            val publisher = getPublisher(liveViewModel.openLiveData)
            LiveUserInfoBottomSheet.newInstance(
                liveId,
                getPublisher(liveViewModel.openLiveData)?.userId.toString(), publisher
            ).show(supportFragmentManager, "info")
        }
    }

    /**
     * The comment is not added locally; it appears when initCommentsFirebase sees it come back. A
     * null user name or picture is passed through as null.
     */
    private fun sendComment(message: String) {
        val liveComment = LiveComment(
            message, ApplicationManager.getUserDetails()?.userName,
            ApplicationManager.getUserDetails()?.profilePictureUrl
        )
        FirebaseManager.sendComment(liveId, liveComment)
        AppEventsManager.logEvent(ContentEngagementEvent("live", liveId, "comment"))
    }

    private fun initData() {
        // The index must lie inside Constants.VIDEO_DIMENSIONS, or the lookup throws.
        mVideoDimension = Constants.VIDEO_DIMENSIONS[config().videoDimenIndex]
    }

    /**
     * Uid 0 stands for the local user in prepareRtcVideo and in the grid.
     */
    private fun startBroadcast() {
        joinChannel()
        rtcEngine().setClientRole(CLIENT_ROLE_BROADCASTER)
        val surface = prepareRtcVideo(0, true)
        mVideoGridContainer.addUserVideoSurface(0, surface, true)
        mMuteAudioBtn.isActivated = true
    }

    private fun stopBroadcast() {
        rtcEngine().setClientRole(CLIENT_ROLE_AUDIENCE)
        removeRtcVideo(0, true)
        // The grid is touched only once setupViewRefrences has assigned it.
        if (this::mVideoGridContainer.isInitialized) {
            mVideoGridContainer.removeUserVideo(0, true)
        }
        mMuteAudioBtn.isActivated = false
    }

    override fun onJoinChannelSuccess(
        channel: String, uid: Int, elapsed: Int
    ) {
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        // Refreshes publisher details so the gist layout follows who is on air.
        liveViewModel.retrieveLiveDetails(liveId)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // RTC callbacks run off the UI thread, so view changes are posted to it.
        runOnUiThread { removeRemoteUser(uid) }
    }

    override fun onFirstRemoteVideoDecoded(
        uid: Int, width: Int, height: Int, elapsed: Int
    ) {
        liveViewModel.retrieveLiveDetails(liveId)
        runOnUiThread { renderRemoteUser(uid) }
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        runOnUiThread {
            // A muted remote stream shows the muted placeholder surface instead of video.
            if (muted) mVideoGridContainer.addUserMutedVideoSurface(uid)
            else mVideoGridContainer.removeUserMutedVideoSurface(uid)
        }
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        liveViewModel.retrieveLiveDetails(liveId)
    }

    /**
     * Three cases: an empty grid with the primary publisher's uid draws it, then any held gist
     * uid; a non-empty grid draws any uid; an empty grid with another uid only holds it. For
     * example, with primary 1001 and gist 2002 arriving first, 2002 waits in gistId until 1001 is
     * drawn. A host's grid already holds its own surface, so every remote user is added directly.
     */
    private fun renderRemoteUser(uid: Int) {
        if (mVideoGridContainer.getUserCount() == 0 && liveViewModel.openLive.value?.publishersDetails?.firstOrNull { it.primary }?.agoraUserId == uid.toString()) {
            // Removing first keeps a repeated decode from adding a second surface for the same
            // uid.
            removeRemoteUser(uid)
            val surface = prepareRtcVideo(uid, false)
            mVideoGridContainer.addUserVideoSurface(uid, surface, false)
            gistId?.let {
                removeRemoteUser(it)
                val secondaryPublisherSurface = prepareRtcVideo(it, false)
                mVideoGridContainer.addUserVideoSurface(it, secondaryPublisherSurface, false)
                this.gistId = null
            }
        } else if (mVideoGridContainer.getUserCount() != 0) {
            removeRemoteUser(uid)
            val surface = prepareRtcVideo(uid, false)
            mVideoGridContainer.addUserVideoSurface(uid, surface, false)
        } else {
            this.gistId = uid
        }
    }

    /**
     * Besides removing the video, this resets the gist layout to the single-publisher state. It
     * also runs before each re-render, so onLiveDetailsResponseLiveDataReceived has to reapply the
     * gist styling afterwards.
     */
    private fun removeRemoteUser(uid: Int) {
        if (isLiveOwner) {
            // Only the owner gets the request badge back.
            findViewById<TextView>(R.id.tvTotalRequests).showView()
        }
        findViewById<LinearLayoutCompat>(R.id.gistContainer).hideView()
        findViewById<ImageView>(R.id.ivRequestToJoinButton).showView()
        updateViewsBackground(
            R.drawable.background_live_views_main,
            R.drawable.background_icon_blur,
            R.drawable.home_smile_icon_bg
        )
        findViewById<AppCompatImageView>(R.id.ivGistOptionMenu).hideView()
        findViewById<CircleImageView>(R.id.ivGistImage)
            .setImageResource(R.drawable.ic_default_avatar)
        removeRtcVideo(uid, false)
        mVideoGridContainer.removeUserVideo(uid, false)
    }

    /**
     * Applies one drawable to three groups: the info panels, the video control icons and the quick
     * comment buttons.
     */
    private fun updateViewsBackground(
        background: Int,
        videoIconsBackground: Int,
        emojiBackground: Int
    ) {
        findViewById<FrameLayout>(R.id.flBroadcasterDetailsContainer).background =
            drawable(background)
        findViewById<ImageView>(R.id.ivRequestToJoinButton).background = drawable(background)
        findViewById<FrameLayout>(R.id.llAudienceCountContainer).background = drawable(background)
        findViewById<TextView>(R.id.tvAddComment).background = drawable(background)
        findViewById<ImageView>(R.id.live_btn_beautification).background =
            drawable(videoIconsBackground)
        findViewById<ImageView>(R.id.live_btn_mute_video).background = drawable(videoIconsBackground)
        findViewById<ImageView>(R.id.live_btn_mute_audio).background = drawable(videoIconsBackground)
        findViewById<ImageView>(R.id.live_btn_switch_camera).background =
            drawable(videoIconsBackground)
        findViewById<ImageView>(R.id.ivShareLiveFromBroadcaster).background =
            drawable(videoIconsBackground)
        findViewById<TextView>(R.id.tvHello).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiOne).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiTwo).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiThree).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiFour).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiFive).background = drawable(emojiBackground)
        findViewById<ImageView>(R.id.ivEmojiSix).background = drawable(emojiBackground)
    }

    fun onMoreClicked(view: View?) {}

    /**
     * Slot 0 holds the local stats, so the cast assumes the stats manager stores LocalStatsData
     * there.
     */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {
        if (!statsManager().isEnabled) return

        val data = statsManager().getStatsData(0) as LocalStatsData

        data.setWidth(mVideoDimension!!.width)
        data.setHeight(mVideoDimension!!.height)
        data.setFramerate(stats.sentFrameRate)
    }

    /**
     * Channel-wide figures are written into the same local slot 0.
     */
    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
        if (!statsManager().isEnabled()) return

        val data = statsManager().getStatsData(0) as LocalStatsData

        data.setLastMileDelay(stats.lastmileDelay)
        data.setVideoSendBitrate(stats.txVideoKBitRate)
        data.setVideoRecvBitrate(stats.rxVideoKBitRate)
        data.setAudioSendBitrate(stats.txAudioKBitRate)
        data.setAudioRecvBitrate(stats.rxAudioKBitRate)
        data.setCpuApp(stats.cpuAppUsage)
        data.setCpuTotal(stats.cpuTotalUsage)
        data.setSendLoss(stats.txPacketLossRate)
        data.setRecvLoss(stats.rxPacketLossRate)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (!statsManager().isEnabled) return

        // Uids without a stats entry are skipped.
        val data = statsManager().getStatsData(uid) ?: return

        data.sendQuality = statsManager().qualityToString(txQuality)
        data.recvQuality = statsManager().qualityToString(rxQuality)
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
        if (!statsManager().isEnabled) return

        // Remote uids are assumed to map to RemoteStatsData entries.
        val data = statsManager().getStatsData(stats.uid) as RemoteStatsData

        data.setWidth(stats.width)
        data.setHeight(stats.height)
        data.setFramerate(stats.rendererOutputFrameRate)
        data.setVideoDelay(stats.delay)
    }


    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {
        if (!statsManager().isEnabled) return

        val data = statsManager().getStatsData(stats.uid) as RemoteStatsData

        data.setAudioNetDelay(stats.networkTransportDelay)
        data.setAudioNetJitter(stats.jitterBufferDelay)
        data.setAudioLoss(stats.audioLossRate)
        data.setAudioQuality(statsManager().qualityToString(stats.quality))
    }

    override fun finish() {
        super.finish()
        // Stats are cleared after every finish, whichever path triggered it.
        statsManager().clearAllData()
    }

    /**
     * Three cases: the original host confirms through a dialog; a co-publisher is first removed as
     * publisher and then leaves; anyone else sends leaveLive, whose response closes the screen.
     * The test is == false, so a null flag skips the dialog.
     */
    fun onLeaveClicked(view: View?) {
        if (role == CLIENT_ROLE_BROADCASTER && liveViewModel.isBroadCasterFromAudience.value == false) {
            showAlertDialog(
                R.drawable.ic_profile_go_live,
                "Camera",
                "_Camera",
                getString(R.string.leave_live),
                getString(R.string.leave_live_message),
                getString(R.string.continue_string),
                getString(R.string.cancel),
                this
            )
        } else if (liveViewModel.isBroadCasterFromAudience.value == true) {
            fromLeaveLive = true
            showProgressDialog()
            liveViewModel.removePublisher(isLiveOwner, liveId)
        } else {
            liveViewModel.leaveLive(LeaveLiveRequest(liveId))
        }
    }

    /**
     * The original host ends the whole live, and the response leads to EndLiveActivity. Everyone
     * else leaves and closes without waiting.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String, dialogTag: String, dialogResult: Any?
    ) {
        super.onDialogConfirmButtonClicked(callerTag, dialogTag, dialogResult)
        if (role == CLIENT_ROLE_BROADCASTER && liveViewModel.isBroadCasterFromAudience.value == false) {
            liveViewModel.endLive(EndLiveRequest(liveId))
        } else {
            liveViewModel.leaveLive(LeaveLiveRequest(liveId));closeScreen()
        }
    }

    fun onPushStreamClicked(view: View?) {}

    fun onSwitchCameraClicked(view: View?) {
        rtcEngine().switchCamera()
    }

    /**
     * The view's activated state is the beauty setting, flipped on each tap.
     */
    fun onBeautyClicked(view: View) {
        view.isActivated = !view.isActivated
        rtcEngine().setBeautyEffectOptions(view.isActivated, Constants.DEFAULT_BEAUTY_OPTIONS)
    }

    /**
     * Works only while publishing, which the mute-video button's activated state shows. Activated
     * means audio is live, so a tap on an activated button mutes and then clears the flag.
     */
    fun onMuteAudioClicked(view: View) {
        if (!mMuteVideoBtn.isActivated) return

        rtcEngine().muteLocalAudioStream(view.isActivated)
        view.isActivated = !view.isActivated
    }

    /**
     * Activated means local video is on. Muting shows the placeholder for uid 0; unmuting rebuilds
     * the local surface, but only for a broadcaster. The flag flips in both cases.
     */
    fun onMuteVideoClicked(view: View) {
        if (view.isActivated) {
            rtcEngine().muteLocalVideoStream(true)
            mVideoGridContainer.addUserMutedVideoSurface(0)
        } else {
            if (isBroadcaster) {
                rtcEngine().muteLocalVideoStream(false)
                val surface = prepareRtcVideo(0, true)
                mVideoGridContainer.addUserVideoSurface(0, surface, true)
            }
        }

        view.isActivated = !view.isActivated
    }

    /**
     * Returns the live id as RESULT_OK so the caller knows which live closed.
     */
    fun closeScreen() {
        ApplicationPrefs.overDueLive = null
        val intent = Intent()
        intent.putExtra("liveId", liveId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Any RESULT_OK result rejoins for the current role; the request code is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (role == CLIENT_ROLE_BROADCASTER) {
                startBroadcast()
                initUI()
            } else {
                joinChannel()
                initUI()
            }
        }
    }

    private fun showGistOptionMenu() {
        val menu = PopupMenu(this, findViewById<AppCompatImageView>(R.id.ivGistOptionMenu))
        menu.menuInflater.inflate(R.menu.gist_option_menu, menu.menu)
        menu.show()
        // Only move_to_audience is handled. The owner's removePublisher response does not demote
        // the owner.
        menu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.move_to_audience -> {
                    liveViewModel.removePublisher(isLiveOwner, liveId)
                }
            }
            false
        }
    }

    /**
     * Deletes this user's document from live_publisher, keyed by user id, restores the
     * join-requests container and drops the local surface. initUI(CLIENT_ROLE_AUDIENCE) sets role
     * back, so back and leave take the viewer path again.
     */
    private fun removeGistUser() {
        liveViewModel.isBroadCasterFromAudience.value = false
        val firestore = Firebase.firestore
        val publisher = firestore.collection("live_publisher")
        publisher.document(ApplicationManager.getUserDetails()?.userId.toString()).delete()
        findViewById<View>(R.id.joinRequestsContainer).show()
        mVideoGridContainer.removeUserVideo(0, true)
        rtcEngine().setClientRole(CLIENT_ROLE_AUDIENCE)
        initUI(CLIENT_ROLE_AUDIENCE)
    }

    private fun startUpdateLiveTime() {
        liveTimer?.startTimer {
            // A host's liveId is normally empty until the startLive response, so ticks before then
            // report nothing.
            if (this::liveId.isInitialized && liveId.isNotEmpty()) liveViewModel.updateLiveTime(
                liveId
            )
        }
    }

}

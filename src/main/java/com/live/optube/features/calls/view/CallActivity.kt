/*
 * Runs a one-to-one voice or video call screen. Firestore documents in the call_logs collection
 * carry the call signalling, and the screen joins an Agora RTC channel once that signalling
 * reports acceptance. For an outgoing call, onCreate checks the callee's document, asks
 * MessagesViewModel for a token, writes both call_logs documents when the token arrives and then
 * listens for status changes. An incoming call listens on its own document straight away. A status
 * of accepted switches the controls and joins the channel, and rejected releases RTC, deletes the
 * documents and finishes. The engine, listener, timer and ringtone are activity fields cleared in
 * onDestroy.
 */
package com.live.optube.features.calls.view

import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.live.optube.R
import com.live.optube.databinding.ActivityCallBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.features.calls.models.response.CallTokenResponse
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ChatEvent
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

/**
 * Hilt entry point, so the viewModels delegate can supply an injected MessagesViewModel.
 */
@AndroidEntryPoint
class CallActivity : Hilt_CallActivity() {
    /**
     * NONE skips synchronization; the first access is setContentView in onCreate on the main
     * thread.
     */
    private val binding: ActivityCallBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityCallBinding.inflate(layoutInflater) }

    /**
     * Set only by initArgs when the intent has extras. For an outgoing call it is the callee,
     * whose call_logs document both sides watch.
     */
    private lateinit var otherUserId: String
    private var agoraUserId :String?=null
    private var chatId :String?=null
    private lateinit var userName: String
    /**
     * A null callType falls to the voice branch in most checks, but the analytics event in
     * onCreate reports it as video_call.
     */
    private var callType: CallType? = null
    /**
     * A null direction means handleStates never runs, so no signalling listener is ever attached.
     */
    private var callDirection: CallDirection? = null

    private var waitingTonePlayer : MediaPlayer? = null
    /**
     * Set by the snapshot listener on accepted and read by the outgoing timer, so an answered call
     * is not auto-rejected.
     */
    private var isCallAccepted: Boolean = false
    private var outgoingTimer: CountDownTimer? = null
    private lateinit var userImage: String
    private var ringtone: Ringtone? = null
    private val messagesViewModel: MessagesViewModel by viewModels()
    /**
     * Assigned only in onCallTokenRecived, which only the outgoing path triggers. Incoming joins
     * read the token from intent extras instead.
     */
    private lateinit var callTokenResponse: CallTokenResponse

    private var mRtcEngine: RtcEngine? = null

    /**
     * Shared across instances. This class only clears it, in releaseFromRTC.
     */
    companion object {
        var isPresented: Boolean = false
    }


    /**
     * Holds the snapshot listener from startListenToUser so releaseFromRTC can detach it.
     */
    private var listenerRegistration: ListenerRegistration? = null
    // Handle SDK Events
    private val mVoiceRtcEventHandler = object : IRtcEngineEventHandler() {}

    /**
     * Agora delivers these callbacks off the main thread, so each one that touches views posts its
     * work with runOnUiThread.
     */
    private val mRtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
        }

        // Clearing the remote container lets a later onUserJoined add a fresh surface, because
        // setupRemoteVideo skips when a child exists.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { onRemoteUserLeft() }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            runOnUiThread { setupRemoteVideo(uid) }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            runOnUiThread { onRemoteUserVideoMuted(uid, muted) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Destroys any engine left by an earlier instance before initializeVideoAgoraEngine
        // creates a new one.
        RtcEngine.destroy()
        initObservables()
        getDefaultRingTone()
        // Must precede initViews and initializeVideoAgoraEngine, which branch on callDirection and
        // callType and read userName. Without extras the lateinit fields stay unset and throw when
        // read.
        initArgs()
        fullScreen()
        initializeVideoAgoraEngine()
        initViews()
        handleCallControlsActions()
        // For example, callType VOICE_CALL logs voice_call, while VIDEO_CALL or null logs
        // video_call. A null chatId is sent as an empty string.
        val event = ChatEvent(
            type = if (callType==CallType.VOICE_CALL){
                "voice_call"
            }else{
                "video_call"
            },
            chatId = chatId ?: ""
        )
        AppEventsManager.logEvent(event)
    }

    /**
     * The video profile and local surface are prepared before joining so the first frames render.
     * A missing extra on the incoming path becomes the text null through toString.
     */
    private fun initAgoraVideoEngineAndJoinChannel() {
        setupVideoProfile()

        setupLocalVideo()
        if (callDirection==CallDirection.OUT_GOING_CALL){
            joinChannel(callTokenResponse.agoraToken,callTokenResponse.channelName)
        }else{
            intent.extras?.let {
                joinChannel(
                    it.getString("agoraToken_").toString(),
                    it.getString("agoraChannel").toString()
                )
            }
        }
    }
    private fun initObservables() {
        // The observer is tied to this activity's lifecycle. Each token emission runs
        // onCallTokenRecived.
        messagesViewModel.generateCallToken.observe(this,::onCallTokenRecived)
    }

    /**
     * Only checkIfOtherUserInCall requests a token, so here handleStates writes both call
     * documents and starts watching the callee.
     */
    private fun onCallTokenRecived(callTokenResponse: CallTokenResponse) {
        this.callTokenResponse = callTokenResponse
        callDirection?.let { handleStates(it) }
    }

    /**
     * Counts 30000 ms in 1000 ms ticks that do nothing. onFinish then waits another 2000 ms, so an
     * unanswered call ends about 32 s after it starts.
     */
    fun outgoingCallTimer() {
        val timer = object: CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                Handler().postDelayed({
                    // Shown even when the guard below then skips the rejection.
                    binding.tvCallStatus.text = "No answer"
                    // An accepted call or an already destroyed activity skips the rejection.
                    // onDestroy cancels the timer but not a runnable already posted.
                    if (!isCallAccepted && !isDestroyed) {
                        updateCallStatus("rejected", otherUserId)
                        stopWaitingPlayer()
                        finish()
                    }
                }, 2000)


            }
        }
        // start returns the same timer, kept so onDestroy can cancel it.
        outgoingTimer = timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        outgoingTimer?.cancel()
        releaseFromRTC()
    }
    /**
     * Runs from both onEndCallEventHandel and onDestroy. Nulling mRtcEngine makes the leave and
     * destroy steps no-ops the second time.
     */
    fun releaseFromRTC() {
       isPresented = false
        ringtone?.stop()
        leaveChannel()
        if (mRtcEngine != null) RtcEngine.destroy()
        mRtcEngine = null
        listenerRegistration?.remove()
    }

    private fun getDefaultRingTone() {
        // Resolves the device's default ringtone. The field stays nullable and every use goes
        // through a safe call.
        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(this, notification)
    }

    /**
     * Each toggle keeps its state in the view tag, where null means the initial state. The engine
     * is then set from whether the tag is non-null: muted audio, speakerphone on, or local video
     * muted.
     */
    private fun handleCallControlsActions() {
        binding.ivSwitchVideo.setOnClickListener {
            mRtcEngine?.switchCamera()
        }
        binding.ivMuteAudio.setOnClickListener {
            if (binding.ivMuteAudio.tag==null){
                binding.ivMuteAudio.setImageResource(R.drawable.ic_unmute)
                binding.ivMuteAudio.tag="disable"
            }else{
                binding.ivMuteAudio.setImageResource(R.drawable.ic_mute_call)
                binding.ivMuteAudio.tag=null
            }
            mRtcEngine?.muteLocalAudioStream(binding.ivMuteAudio.tag!=null)
        }
        binding.ivEnableSpeaker.setOnClickListener {
            if (binding.ivEnableSpeaker.tag==null){
                binding.ivEnableSpeaker.setImageResource(R.drawable.ic_enable_speaker)
                binding.ivEnableSpeaker.tag="disable"
            }else{
                binding.ivEnableSpeaker.setImageResource(R.drawable.ic_speaker)
                binding.ivEnableSpeaker.tag=null
            }
            mRtcEngine?.setEnableSpeakerphone(binding.ivEnableSpeaker.tag != null)
        }
        binding.ivMuteVideo.setOnClickListener {
            if (binding.ivMuteVideo.tag==null){
                binding.ivMuteVideo.setImageResource(R.drawable.ic_mute_video)
                binding.ivMuteVideo.tag="mute"

            }else{
                binding.ivMuteVideo.setImageResource(R.drawable.ic_video_call)
                binding.ivMuteVideo.tag=null
            }
            // Relies on setupLocalVideo having added the surface as the first child. This button
            // is shown only by handleVideoCallControls, after the video join path.
            val surface = binding.localVideoViewContainer.getChildAt(0) as SurfaceView
            surface.setZOrderMediaOverlay(!binding.ivMuteVideo.isSelected)
            surface.visibility = if (binding.ivMuteVideo.tag != null) View.GONE else View.VISIBLE
            // Hides the whole local preview container along with its surface while video is muted.
            binding.localVideoViewContainer.visibility = if (binding.ivMuteVideo.tag == null) View.VISIBLE else View.GONE
            mRtcEngine!!.muteLocalVideoStream(binding.ivMuteVideo.tag != null)
        }
    }
    private fun initViews() {
        if (callType == CallType.VIDEO_CALL) {
            binding.tvCallType.text = getString(R.string.video_call)
        } else binding.tvCallType.text = getString(R.string.voice_call)

        // Only the incoming side rings and shows the accept button. The outgoing side replaces the
        // call-type label with the calling text and moves the controls.
        if (callDirection == CallDirection.INCOME_CALL) {
            ringtone?.play()
            showView(binding.ivSwitchVideo , false)
            showView(binding.ivAcceptCall, true)
            showView(binding.callSeprator1)
            showView(binding.callSeprator2)
            hideView(binding.ivEnableSpeaker)
        } else {
            hideView(binding.ivEnableSpeaker)
            showView(binding.ivSwitchVideo , false)
            showView(binding.ivAcceptCall, false)
            binding.tvCallType.text =  getString(R.string.calling)+" " + userName
            changeCallUIPosition()
        }
        // Writes accepted to this user's document, which is the callee document that both sides
        // watch. Both listeners then join the channel.
        binding.ivAcceptCall.setOnClickListener {
            ringtone?.stop()
            updateCallStatus("accepted",ApplicationManager.userDetails?.userId.toString())
            changeCallUIPosition()
        }
        binding.ivEndCall.setOnClickListener {
            ringtone?.stop()
            // Each side writes to the document keyed by the callee. The caller's listener sees
            // "rejected" and ends the call. A "rejected" update, successful or failed, also deletes
            // both documents.
            if (callDirection == CallDirection.INCOME_CALL) {
                updateCallStatus("rejected", ApplicationManager.userDetails?.userId.toString())
            } else {
                updateCallStatus("rejected", otherUserId)
                onEndCallEventHandel()
            }
        }
    }
    /**
     * Clones the current constraints, drops the flexbox's top constraint and reapplies them,
     * leaving its other vertical constraints to place it.
     */
    private fun changeCallUIPosition() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mainView)
        constraintSet.clear(binding.flexboxLayout.id, ConstraintSet.TOP)
        constraintSet.applyTo(binding.mainView)
    }
    /**
     * Missing string extras become empty strings. API 33 and above use the typed getSerializable,
     * and older versions cast the untyped result.
     */
    private fun initArgs() {
        intent.extras?.apply {
            otherUserId = getString("userId").orEmpty()
            userName = getString("username").orEmpty()
            userImage = getString("userImage").orEmpty()
            chatId = getString("chatID").orEmpty()
            agoraUserId = getString("agoraUserId").orEmpty()
            callDirection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getSerializable("call_direction", CallDirection::class.java)
            } else {
                this.getSerializable("call_direction") as CallDirection?
            }
            callType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                this.getSerializable("callType_", CallType::class.java)
            } else {
                this.getSerializable("callType_") as CallType?
            }

            binding.tvUserName.text = userName
            binding.ivUserImage.loadImage(userImage)
        }
    }
    /**
     * Both sides end up watching the same document. For example, when A calls B, A listens on
     * call_logs/B after writing it, and B listens on its own id, which is B.
     */
    private fun handleStates(callDirection: CallDirection) {
        if (callDirection == CallDirection.OUT_GOING_CALL) {
            addUsersToFirebase(callTokenResponse)
            startListenToUser(otherUserId)
        }
        if (callDirection == CallDirection.INCOME_CALL) {
            startListenToUser((ApplicationManager.userDetails?.userId).toString())
        }

    }

    /**
     * An existing document for the callee is treated as the callee being busy. A failed read is
     * handled the same way, showing the status for 2000 ms before finishing.
     */
    private fun checkIfOtherUserInCall() {
        val firestore = FirebaseFirestore.getInstance()
        val usersCollection = firestore.collection("call_logs")

        // Check whether the other user already has a call log document
        val userDocument = usersCollection.document(otherUserId)
        userDocument.get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val documentSnapshot = task.result
                        if (documentSnapshot.exists()) {
                        Handler().postDelayed({
                            binding.tvCallStatus.text = "In another call"
                            showView(binding.tvCallStatus)
                            finish()
                        }, 2000)


                    } else {
                        // The timer starts before the token request. The token arrives later
                        // through the observer, which continues into handleStates.
                        playWaitingSound()
                        outgoingCallTimer()
                        messagesViewModel.generateCallToken(otherUserId)

                    }
                } else {
                    Handler().postDelayed({
                        binding.tvCallStatus.text = "In another call"
                        showView(binding.tvCallStatus)
                        finish()
                    }, 2000)

                }
            }
    }

    private fun playWaitingSound(){
    }
     fun stopWaitingPlayer() {
        waitingTonePlayer?.stop()
    }
    /**
     * update only changes the status field, and Firestore fails it when the document does not
     * exist. deleteUsersFromFirebase also finishes the activity, so a rejection from this side
     * closes the screen once the write settles.
     */
    private fun updateCallStatus(status: String, userId: String) {
        val db = Firebase.firestore
        val userCollection = db.collection("call_logs").document(userId)

        // Update the user's data
        userCollection.update("status", status)
            .addOnSuccessListener { documentReference ->
                if (status == "rejected") {
                    deleteUsersFromFirebase()
                }
            }
            .addOnFailureListener { e ->
                if (status == "rejected") {
                    deleteUsersFromFirebase()
                }
            }
    }



    /**
     * The listener fires on the current state and on every later change. A ringing status, a
     * missing document or a deleted one does nothing, and the error argument is not read.
     */
    private fun startListenToUser(userId : String) {

        val db = Firebase.firestore

        //Document reference for the call log that concerns the callee
        val callMemberDoc = db.collection("call_logs").document(userId)

        listenerRegistration = callMemberDoc.addSnapshotListener { snapshot, e ->
            //if the document exists
            if (snapshot != null && snapshot.exists()) {

                //read the status field of the document
                val status = snapshot.data?.get("status")?.toString()

                //if otherUser has accepted the call
                if (status  == "accepted") {

                    stopWaitingPlayer()
                    isCallAccepted = true
                    //if the call type is video
                    if (callType ==CallType.VIDEO_CALL) {

                        // The engine join runs on the UI thread, where the video path also adds
                        // surface views.
                        runOnUiThread {
                            initAgoraVideoEngineAndJoinChannel()

                        }
                        handleVideoCallControls()
                    } else {

                        runOnUiThread {
                            initializeVoiceAndJoinChannel()
                        }
                        handleVoiceCallControls()

                    }

                } else if (status == "rejected") {
                    onEndCallEventHandel()
                }

            }
        }

    }
    /**
     * Only the caller posts a call message to the chat. Both documents are then deleted, the
     * engine is released and the activity finishes.
     */
    private fun onEndCallEventHandel(){
        stopWaitingPlayer()
        if (callDirection == CallDirection.OUT_GOING_CALL){
            sendMessage()
        }
        ringtone?.stop()
        deleteUsersFromFirebase()

        releaseFromRTC()
        finish()
    }
    /**
     * Shows the voice layout, hides the accept button and call-type label, and starts tvDuration.
     */
    private fun handleVoiceCallControls() {
        showView(binding.callView)
        hideView(binding.videoLayout)
        showView(binding.ivEnableSpeaker)
        hideView(binding.ivAcceptCall)
        hideView(binding.callSeprator1)
        hideView(binding.callSeprator2)
        showView(binding.ivMuteAudio)

        hideView(binding.tvCallType)
        binding.tvDuration.run {
            visibility = View.VISIBLE
            start()
        }
    }
    /**
     * Swaps to the video layout and exposes the camera switch and mute controls, which need a
     * joined engine and a local surface.
     */
    private fun handleVideoCallControls() {
        hideView(binding.callView)
        showView(binding.videoLayout)
        showView(binding.ivEndCall)

        hideView(binding.callSeprator1)
        hideView(binding.callSeprator2)
        hideView(binding.ivAcceptCall)
        hideView(binding.ivEnableSpeaker)
        showView(binding.ivSwitchVideo)
        showView(binding.ivMuteVideo)
        showView(binding.ivMuteAudio)
    }

    /**
     * A null callType sends a plain CALL message. A non-null result goes to the view model and is
     * posted sticky on EventBus, so subscribers registered later still receive it.
     */
    private fun sendMessage(){
        val messageType = if (callType == CallType.VIDEO_CALL){
            MessageType.VIDEO_CALL
        }else{
            MessageType.CALL
        }
        ChatManager.sendMessageByType(
            context =applicationContext,
            entityType = messageType,
            entityId = "",
            entityImage = "",
            entityDesc = "",
            agoraUserId = agoraUserId.toString(),
            senderUserId = otherUserId,
            chatId = chatId.toString()
                 ){success, message ->
            if (message != null){
                messagesViewModel.sendMessage(message)
                EventBus.getDefault().postSticky(message)
            }
        }
    }
    /**
     * Same token source as the video path, but enableVideo is never called here.
     */
    private fun initializeVoiceAndJoinChannel() {
        if (callDirection == CallDirection.OUT_GOING_CALL){
            joinChannel(callTokenResponse.agoraToken,callTokenResponse.channelName)
        }else{
            intent.extras?.let {
                joinChannel(
                    it.getString("agoraToken_").toString(),
                    it.getString("agoraChannel").toString()
                )
            }
        }
    }

/**
 * This function extends the call to fullscreen
 */
    fun fullScreen(){
        val decorView: View = window.decorView
        // Sticky immersive mode lets a swipe reveal the hidden bars briefly before they hide
        // again.
        val uiOptions: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
    }
    /**
     * Deletes only this user's document and finishes without waiting for the result.
     */
    fun deleteMyUsersFromFirebase() {
        val db = Firebase.firestore

        db.collection("call_logs").document((ApplicationManager.userDetails?.userId).toString()).delete()
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }
        finish()
    }
    // Function to delete users from Firebase
    fun deleteUsersFromFirebase() {
        val db = Firebase.firestore

        db.collection("call_logs").document(otherUserId).delete()
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }
        db.collection("call_logs").document((ApplicationManager.userDetails?.userId).toString()).delete()
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }
        finish()
    }
    // Function to add users and token to Firebase
    fun addUsersToFirebase(callTokenResponse: CallTokenResponse) {
        val db = Firebase.firestore

        //copying the details and using the previous token and the otherUserID to create a document for the caller
        val sender = hashMapOf(
            "callToken" to callTokenResponse.targetAgoraUserToken,
            "channelName" to callTokenResponse.channelName,
            "userName" to userName,
            "callerUserId" to ApplicationManager.userDetails?.userId,
            "callerUserImage" to ApplicationManager.userDetails?.profilePictureUrl,
            "callerUserName" to ApplicationManager.userDetails?.userName,
            "callType" to callType?.type,
            "otherUserId" to ApplicationManager.userDetails?.userId,
            "status" to "ringing",
            "isReceiver" to true,

            )

        //taking my token and dummy data to create a document for the receiver

        val receiver = hashMapOf(
            "callToken" to "Los Angeles",
            "channelName" to "CA",
            "userName" to ApplicationManager.userDetails?.userName,
            "callerUserId" to ApplicationManager.userDetails?.userId,
            "callerUserImage" to ApplicationManager.userDetails?.profilePictureUrl,
            "callerUserName" to ApplicationManager.userDetails?.userName,
            "otherUserId" to otherUserId,
            "callType" to callType?.type,
            "status" to "ringing",
            "isReceiver" to false


            )

        // Add the receiver to Firebase
        db.collection("call_logs").document((ApplicationManager.userDetails?.userId).toString()).set(receiver)
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }

        // Add thr sender to Firebase

        db.collection("call_logs").document(otherUserId).set(sender)
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }
    }

    /**
     * Creates the engine for either call type, with the handler chosen by callType, then starts
     * signalling. Any exception, including one from starting signalling, is rethrown as a
     * RuntimeException carrying the original stack trace.
     */
    private fun initializeVideoAgoraEngine(){

      try {
          mRtcEngine = RtcEngine.create(baseContext, getString(R.string.agora_app_id), if (callType==CallType.VIDEO_CALL)mRtcEventHandler else mVoiceRtcEventHandler)

          //This is the first thing to fire up when the caller calls the callee
          if (callDirection == CallDirection.OUT_GOING_CALL){
              checkIfOtherUserInCall()
          }else{
              callDirection?.let { handleStates(it) }
          }

      } catch (e: Exception) {
          throw RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e))
      }
    }
    private fun setupVideoProfile() {
        mRtcEngine!!.enableVideo()
        mRtcEngine?.setEnableSpeakerphone(true)
        // 640x360 at 15 fps with fixed portrait orientation.
        mRtcEngine!!.setVideoEncoderConfiguration(VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT))
    }
    /**
     * The preview is placed over the media layer so it draws above the remote surface. In
     * VideoCanvas, uid 0 refers to the local user.
     */
    private fun setupLocalVideo() {
        val container = binding.localVideoViewContainer
        val surfaceView = RtcEngine.CreateRendererView(baseContext)
        surfaceView.setZOrderMediaOverlay(true)
        container.addView(surfaceView)
        mRtcEngine!!.setupLocalVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, 0))
    }
    private fun joinChannel(agoraToken: String?, agoraChannel: String?) {
        // The uid comes from ChatManager.agoraUserId parsed as an Int, with 0 when it is null.
        // toInt throws if the text is not numeric.
        mRtcEngine!!.joinChannel(agoraToken, agoraChannel, "", ChatManager.agoraUserId?.toInt()?:0)
        // Each join starts with local audio unmuted.
        mRtcEngine?.muteLocalAudioStream(false)
    }
    /**
     * Only the first remote user is rendered. The uid is stored in the surface tag so
     * onRemoteUserVideoMuted can match it.
     */
    private fun setupRemoteVideo(uid: Int) {
        val container = binding.remoteVideoViewContainer
        if (container.childCount >= 1) {
            return
        }
        val surfaceView = RtcEngine.CreateRendererView(baseContext)
        container.addView(surfaceView)
        mRtcEngine!!.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, uid))
        surfaceView.tag = uid
    }

    private fun leaveChannel() {
        mRtcEngine?.leaveChannel()
    }
    private fun onRemoteUserLeft() {
        val container = binding.remoteVideoViewContainer
        container.removeAllViews()
    }
    /**
     * Reads the first remote surface and toggles its visibility only when its tagged uid matches
     * the muted user.
     */
    private fun onRemoteUserVideoMuted(uid: Int, muted: Boolean) {
        val container = binding.remoteVideoViewContainer
        val surfaceView = container.getChildAt(0) as SurfaceView
        val tag = surfaceView.tag
        if (tag != null && tag as Int == uid) {
            surfaceView.visibility = if (muted) View.GONE else View.VISIBLE
        }
    }
}

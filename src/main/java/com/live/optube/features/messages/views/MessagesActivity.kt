/*
 * Runs one chat conversation screen. It reads the chat id, peer details and block and request
 * flags from the launching intent, loads message pages through MessagesViewModel and shows them in
 * InboxMessagesAdapter with the oldest message at the top. Text and finished media uploads both go
 * through ChatManager.sendMessageByType. Its callback posts the message to the view model and
 * appends it to the list at once. Media is first handed to UploadChatMediaService, which reports
 * progress through sticky UploadChatMediaEvent posts that reach this activity between onStart and
 * onStop, and the flags decide which of the input bar, option buttons, call buttons and
 * empty-state label are visible.
 */
package com.live.optube.features.messages.views

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.ActivityMessagesBinding
import com.live.optube.dialogs.BottomSheetChatMediaDialog
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.BlockChatUserEvent
import com.live.optube.eventbus.UploadChatMediaEvent
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.base.ChatMediaActivity
import com.live.optube.features.calls.view.CallActivity
import com.live.optube.features.calls.view.CallDirection
import com.live.optube.features.calls.view.CallType
import com.live.optube.features.imageviewer.FullScreenImageActivity
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.main.posts.views.PostDetailsActivity
import com.live.optube.features.main.posts.views.videoplayer.FullVideoPlayerActivity
import com.live.optube.features.messages.adapters.InboxMessagesAdapter
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.messages.models.ChatMessagesResponse
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.SendMessageResponse
import com.live.optube.features.messages.models.request.UpdateChatStatusRequest
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import com.live.optube.global.THUMB_FOLDER
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ChatEvent
import com.live.optube.network.NetworkErrorStatusCode
import com.live.optube.services.UploadChatMediaService
import com.live.optube.utils.CAPTURE_IMAGE
import com.live.optube.utils.CAPTURE_VIDEO
import com.live.optube.utils.FileUtils
import com.live.optube.utils.PICK_IMAGE
import com.live.optube.utils.PICK_VIDEO
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE
import java.io.File
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * PopupDialogListener lets the delete-chat confirmation report back through
 * onDialogConfirmButtonClicked; onMediaPicked is an override that receives each picked or captured
 * file.
 */
@AndroidEntryPoint
class MessagesActivity : Hilt_MessagesActivity(), PopupDialogListener {

    /**
     * The last picked media as a local File, replaced on every pick; getThumb reads it to build a
     * video thumbnail.
     */
    private var selectedFile: File? = null
    /**
     * Copies the content URI to a File, then starts the upload service. mediaType 1 is sent as an
     * image and any other value as a video, but only mediaType 2 gets a generated thumbnail. The
     * service's progress and result come back as UploadChatMediaEvent in onUploadMediaEvent.
     */
    override fun onMediaPicked(mediaURI: Uri, mediaType: Int) {
        selectedFile = FileUtils.from(applicationContext, mediaURI)

        // getThumb must finish before the intent is built, because the intent reads thumbPath
        // right away.
        if (mediaType == 2) {
            getThumb()
        }
        val chatMediaType = if (mediaType == 1) ChatMediaType.IMAGE else ChatMediaType.VIDEO

        // "videoPath" carries the file path for images as well as videos; "addMediaType" is the
        // int from ChatMediaType.type.
        val uploadIntent = Intent(this, UploadChatMediaService::class.java).apply {
            putExtra("addMediaType", chatMediaType.type)
            putExtra("videoPath", selectedFile?.absolutePath)
            // An image passes its own file as thumbPath. A video whose frame could not be
            // extracted passes a null thumbPath.
            if (mediaType == 2)
                putExtra("thumbPath", thumbPath)
            else
                putExtra("thumbPath", selectedFile?.absolutePath)
        }
        // ContextCompat uses startForegroundService on API 26 and later and startService on older
        // versions.
        ContextCompat.startForegroundService(this, uploadIntent)
    }

    /**
     * PNG thumbnail path of the last picked video, or null when none was written.
     */
    private var thumbPath: String? = null

    /**
     * Grabs a full-screen-kind frame from the selected video and writes it as THUMB_FOLDER +
     * "<current millis>.png". Because the name comes from the clock, each pick gets its own file.
     */
    private fun getThumb() {
        // Reset first so a failed extraction never leaves an earlier video's thumbnail in place.
        thumbPath = null
        val path = selectedFile?.absolutePath ?: ""
        val thumb: Bitmap? = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
        // Only a non-null bitmap is written. Otherwise thumbPath stays null.
        thumb?.let {
            thumbPath = FileUtils.writeBitmapToFile(
                THUMB_FOLDER + Calendar.getInstance().timeInMillis + ".png", it
            ).absolutePath
        }
    }

    /**
     * Inflated on first access, which happens in initViews before setContentView; both use the
     * same instance.
     */
    private val binding by lazy {
        ActivityMessagesBinding.inflate(layoutInflater)
    }
    private val messagesViewModel: MessagesViewModel by viewModels()
    private val otherUserViewModel: OtherUserViewModel by viewModels()
    /**
     * Every request asks for 15 messages.
     */
    private val pageSize = 15
    /**
     * Page 1 is the initial load. Only the scroll listener increments it, and
     * onMessagesLiveDataReceived and onLoadingStateChange branch on it.
     */
    private var page = 1
    /**
     * Blocks a second page request while one is pending. The scroll listener sets it when it asks
     * for a page, and any page delivery clears it.
     */
    private var isLoadMore = false
    /**
     * Null or empty means a chat that has no id yet. The first SendMessageResponse fills it in,
     * and several branches (send, back result, empty state) test for it.
     */
    private var chatId: String? = null
    private var userId: String? = null
    private var userProfileImage: String? = null
    private var userName: String? = null
    private var agoraUserId: String? = null
    /**
     * Set from the intent and again in onUnblockUserLiveDataReceived. handleBlockUi checks this
     * flag first.
     */
    private var isBlockedUser = false
    private var isBlockingMe = false
    private var isMessageRequestAcceptedByMe = false
    private var isMyMessageRequestAccepted = false
    /**
     * Stays null only when the intent has no extras, because getBoolean returns false for a
     * missing key. checkDetailsView and showCorrectDetailsView treat null separately.
     */
    private var isFriends: Boolean? = null

    /**
     * Assigned in initRecycleView. LiveData observers only deliver once the activity is started,
     * after onCreate has finished, so they never see it uninitialized.
     */
    lateinit var inboxMessagesAdapter: InboxMessagesAdapter
    /**
     * Shared by the toolbar avatar and name. It opens the peer's profile with userId as
     * "otherUserId".
     */
    val userInfoClick = View.OnClickListener {

        val bundle = Bundle()
        bundle.putString("otherUserId", userId)

        val intent = Intent(this, OtherUserActivity::class.java)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Called with true in onCreate and with false in both onNewBackPressed and onDestroy, so a
     * back exit sends false twice.
     */
    private fun markChatAsOpen(isOpen: Boolean) {
        messagesViewModel.updateChatStatus(UpdateChatStatusRequest(isOpen, chatId.toString()))
    }

    /**
     * The order matters. intArgs sets the flags and may request page 1, and initViews runs
     * handleBlockUi with those flags. Observers added afterwards still receive a value already
     * posted, since LiveData keeps its latest value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intArgs()
        initViews()
        setContentView(binding.root)
        initObservables()
        initRecycleView()
        initListeners()
        markChatAsOpen(true)

        // Routes system back through onNewBackPressed so the result is set. The plain
        // onBackPressed calls after delete and block also go through this dispatcher callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onNewBackPressed()
            }
        })
    }

    /**
     * Only the delete tag is handled here. The progress dialog shown here is hidden in
     * onDeleteChatDataReceived or onErrorLiveDataReceived.
     */
    override fun onDialogConfirmButtonClicked(
        callerTag: String, dialogTag: String, dialogResult: Any?
    ) {
        super.onDialogConfirmButtonClicked(callerTag, dialogTag, dialogResult)

        when (dialogTag) {
            "DELETE_CHAT_DIALOG_TAG" -> {
                showProgressDialog()
                messagesViewModel.deleteChat(chatId.toString())
            }
        }
    }

    /**
     * Wires the controls in the chat body. The toolbar's More sheet in initViews opens the same
     * delete dialog and uses the same block toggle.
     */
    private fun initListeners() {
        binding.btnDelete.setOnClickListener {
            showAlertDialog(
                image = R.drawable.ic_settings_delete_account, tag = "MessagesActivity",
                dialogTag = "DELETE_CHAT_DIALOG_TAG",
                title = getString(R.string.delete_chat_title),
                message = getString(R.string.delete_chat_message),
                confirmButton = getString(R.string.confirm_delete),
                cancelButton = getString(R.string.cancel),
                popupDialogListener = this
            )
        }
        // The views change only when acceptChat delivers, in onAcceptChatDataReceived.
        binding.btnAccept.setOnClickListener {
            messagesViewModel.acceptChat(chatId.toString())
        }
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only recolours the send icon, purple with text and gray without. The icon stays
            // clickable, and its own handler checks for text.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    binding.ivSend.setColorFilter(getColor(R.color.purple))
                } else {
                    binding.ivSend.setColorFilter(getColor(R.color.gray_70))
                }
            }
        })
        binding.ivAttach.setOnClickListener {
            // Other indices do nothing.
            val chatMediaBottomSheet = BottomSheetChatMediaDialog.newInstance { index ->
                when (index) {
                    PICK_IMAGE -> {
                        startImagePicker()
                    }

                    CAPTURE_IMAGE -> {
                        startImageCapture()
                    }

                    PICK_VIDEO -> {
                        startVideoPicker()
                    }

                    CAPTURE_VIDEO -> {
                        startVideoCapture(false)
                    }
                }
            }
            chatMediaBottomSheet.show(supportFragmentManager, "chat")
        }
        // Empty input does nothing. In a new chat Send is disabled until
        // onSendMessageLiveDataReceived or onErrorLiveDataReceived re-enables it, so no second
        // message goes out before the first response supplies the chat id.
        binding.ivSend.setOnClickListener {
            if (binding.etMessage.text.isNotEmpty()) {
                if (chatId.isNullOrEmpty()) {
                    binding.ivSend.isEnabled = false
                    hideSoftKeyboard()
                }
                hideDetailsMessageContainer()
                // A TEXT message carries only the typed text, in entityDesc, with empty entity
                // fields. A non-null message from the callback is posted to the view model and
                // shown right away, without waiting for the send result.
                ChatManager.sendMessageByType(
                    applicationContext,
                    MessageType.TEXT,
                    entityId = "",
                    entityImage = "",
                    entityDesc = binding.etMessage.text.toString(),
                    agoraUserId = agoraUserId.toString(),
                    senderUserId = userId.toString(),
                    chatId = chatId.toString()
                ) { _, message ->
                    if (message != null) {
                        messagesViewModel.sendMessage(message)
                        inboxMessagesAdapter.appendItem(message)
                        scrollToBottom()
                    }
                }
                // Cleared after the call. The text was already passed as entityDesc, so clearing
                // it does not change the message.
                binding.etMessage.setText(null)
            }
        }
        binding.includeToolbar.ivBack.setOnClickListener {
            onNewBackPressed()
        }
        // btnBlock.tag holds the block state. Non-null means this user is blocked here, so a click
        // unblocks; null means a click blocks. handleBlockUi and onUnblockUserLiveDataReceived set
        // the tag.
        binding.btnBlock.setOnClickListener {
            if (binding.btnBlock.tag != null) {
                messagesViewModel.unblockUser(
                    UnblockUserRequest(
                        userId.toString()
                    )
                )
                hideDetailsMessageContainer()
            } else messagesViewModel.blockUser(BlockUserRequest(userId.toString()))
        }
    }

    /**
     * Runs only when the intent has extras. Without them no page is requested, the toolbar is left
     * unfilled and all flags keep their defaults.
     */
    private fun intArgs() {
        intent.extras?.let { bundle ->
            chatId = bundle.getString("chatID")
            userId = bundle.getString("userId")
            userProfileImage = bundle.getString("userImage")
            userName = bundle.getString("username")
            agoraUserId = bundle.getString("agoraUserId")
            isBlockedUser = bundle.getBoolean("isBlocked")
            isBlockingMe = bundle.getBoolean("isBlockedMe")
            isMessageRequestAcceptedByMe = bundle.getBoolean("isMessageRequestAcceptedByMe")
            isMyMessageRequestAccepted = bundle.getBoolean("isMyMessageRequestAccepted")
            isFriends = bundle.getBoolean("IS_FRIENDS")

            // A new chat has nothing to load, so the empty-state text is chosen from isFriends. An
            // existing chat requests page 1.
            if (chatId.isNullOrEmpty()) {
                showCorrectDetailsView()
            } else {
                messagesViewModel.getChatMessages(chatId!!, page, pageSize)
            }

            setUserInfo()
        }

    }

    private fun setUserInfo() {
        binding.includeToolbar.tvUserName.text = userName
        binding.includeToolbar.ivUserImage.loadImage(userProfileImage)
    }
    /**
     * Starts an outgoing voice call in CallActivity with the peer's details and this chat's id.
     * startVideoCall builds the same bundle and differs only in CallType.
     */
    fun startVoiceCall() {
        val bundle = Bundle()
        bundle.putString("username", userName)
        bundle.putString("userImage", userProfileImage)
        bundle.putString("userId", userId)
        bundle.putString("agoraUserId", agoraUserId)
        bundle.putString("chatID", chatId)
        bundle.putSerializable("callType_", CallType.VOICE_CALL)
        bundle.putSerializable("call_direction", CallDirection.OUT_GOING_CALL)

        val intent = Intent(this, CallActivity::class.java)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun startVideoCall() {
        val bundle = Bundle()
        bundle.putString("username", userName)
        bundle.putString("userImage", userProfileImage)
        bundle.putString("userId", userId)
        bundle.putString("agoraUserId", agoraUserId)
        bundle.putString("chatID", chatId)
        bundle.putSerializable("callType_", CallType.VIDEO_CALL)
        bundle.putSerializable("call_direction", CallDirection.OUT_GOING_CALL)

        val intent = Intent(this, CallActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Runs before setContentView, which works because the binding is already inflated. It ends
     * with handleBlockUi so the flags from intArgs decide the first layout.
     */
    private fun initViews() {
        // click listeners
        binding.includeToolbar.ivUserImage.setOnClickListener(userInfoClick)
        binding.includeToolbar.tvUserName.setOnClickListener(userInfoClick)
        // The More sheet is built anew on each tap. The delete row and its divider are always
        // shown, and the block row is hidden for a user who is not logged in.
        binding.includeToolbar.ivMore.setOnClickListener {
            hideSoftKeyboard()
            val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
            val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_dialog_other_profile, null)
            val tvDelete: View = sheetView.findViewById(R.id.tvDelete)
            showView(tvDelete)
            val dividerDelete: View = sheetView.findViewById(R.id.dividerDelete)
            showView(dividerDelete)
            sheetView.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
                showAlertDialog(
                    image = R.drawable.ic_settings_delete_account,
                    tag = "MessagesActivity",
                    dialogTag = "DELETE_CHAT_DIALOG_TAG",
                    title = getString(R.string.delete_chat_title),
                    message = getString(R.string.delete_chat_message),
                    confirmButton = getString(R.string.confirm_delete),
                    cancelButton = getString(R.string.cancel),
                    popupDialogListener = this
                )
                dialog.dismiss()
            }
            sheetView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                dialog.dismiss()
            }
            if (!ApplicationManager.isLogin()) {
                val tvBlock: View = sheetView.findViewById(R.id.tvBlock)
                hideView(tvBlock)
            }
            // Uses the same tag rule as btnBlock, but unblocking from here leaves the detail
            // container as it is.
            sheetView.findViewById<TextView>(R.id.tvBlock).setOnClickListener {
                if (binding.btnBlock.tag != null) {
                    messagesViewModel.unblockUser(
                        UnblockUserRequest(
                            userId.toString()
                        )
                    )
                } else {
                    messagesViewModel.blockUser(
                        BlockUserRequest(
                            userId.toString()
                        )
                    )
                }
                dialog.dismiss()
            }
            // Reports the peer as a USER and passes an empty id when userId is null. The success
            // callback does nothing.
            sheetView.findViewById<TextView>(R.id.tvReport).setOnClickListener {
                val reportSheet = ReportBottomSheet.newInstance(
                    contentId = userId ?: "",
                    type = ReportBottomSheet.ReportType.USER,
                    title = getString(R.string.report_message),
                    callback = {
                        // Handle successful report submission if needed
                    })
                reportSheet.show(supportFragmentManager, "report_dialog")
                dialog.dismiss()
            }
            dialog.setContentView(sheetView)
            dialog.show()
        }

        // Voice and video buttons share checkPermissionAndCall and differ only in the isAudioCall
        // flag.
        binding.includeToolbar.ivVoiceCall.setOnClickListener {
            checkPermissionAndCall(true)
        }
        binding.includeToolbar.IvVideoCall.setOnClickListener {
            checkPermissionAndCall(false)
        }
        handleBlockUi()
    }

    /**
     * Applies only the first matching state, in this order: blocked by me, blocking me, request
     * not accepted by me, my request not accepted. For example, with isBlockedUser and
     * isBlockingMe both true only the blocked-by-me views appear. A chat with none of these states
     * keeps the default layout.
     */
    private fun handleBlockUi() {
        when {
            isBlockedUser -> {
                hideView(binding.includeToolbar.ivMore)
                hideView(binding.chatInputLayout)
                showView(binding.linearOption)
                binding.btnBlock.text = getString(R.string.unblcok)
                binding.btnBlock.tag = "Unblock"
                binding.tvEmptyViewLabel.text =
                    "You’ve blocked this account you can’t message with $userName’s account"
                showDetailsMessageContainer()
            }

            isBlockingMe -> {
                binding.tvEmptyViewLabel.text = "$userName  ${getString(R.string.not_available_to_chat)}"
                showDetailsMessageContainer()
                hideView(binding.chatInputLayout)
            }

            // The accept prompt puts btnBlock in block mode by clearing its tag, and Accept is
            // shown beside it.
            !isMessageRequestAcceptedByMe -> {
                showView(binding.btnAccept)
                showView(binding.dividerAccept)
                hideView(binding.includeToolbar.ivMore)
                hideView(binding.chatInputLayout)
                showView(binding.linearOption)
                binding.btnBlock.text = getString(R.string.block)
                binding.btnBlock.tag = null
                binding.tvEmptyViewLabel.text =
                    "${getString(R.string.accept_the_message)} $userName?"
                binding.tvSecondEmptyViewLabel.text = getString(R.string.if_you_accept)
                showView(binding.tvSecondEmptyViewLabel)
                showDetailsMessageContainer()
            }

            !isMyMessageRequestAccepted -> {
                binding.tvEmptyViewLabel.text = "$userName didn't accept chat request"
                showDetailsMessageContainer()
                hideView(binding.chatInputLayout)
            }
        }
        // Call buttons appear only when all five conditions hold. A null isFriends counts as not
        // friends.
        if (isFriends == true && !isBlockingMe && !isBlockedUser && isMyMessageRequestAccepted && isMessageRequestAcceptedByMe) {
            showView(binding.includeToolbar.toolbarButtonsContainer)
        } else {
            hideView(binding.includeToolbar.toolbarButtonsContainer)
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks run on the main thread
     * and only while it is started.
     */
    private fun initObservables() {
        messagesViewModel.isLoading.observe(this, ::onLoadingStateChange)
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
        messagesViewModel.chatMessages.observe(this, ::onMessagesLiveDataReceived)
        messagesViewModel.sendMessage.observe(this, ::onSendMessageLiveDataReceived)
        messagesViewModel.blockUser.observe(this, ::onBlockUserLiveDataReceived)
        messagesViewModel.followUser.observe(this, ::onFollowUserLiveDataReceived)
        messagesViewModel.unblockUser.observe(this, ::onUnblockUserLiveDataReceived)
        messagesViewModel.videoDetails.observe(this, ::onVideoDetailsLiveDataReceived)
        messagesViewModel.deleteChat.observe(this, ::onDeleteChatDataReceived)
        messagesViewModel.acceptChat.observe(this, ::onAcceptChatDataReceived)
    }

    /**
     * Leaves through onBackPressed. That reaches onNewBackPressed through the dispatcher, which
     * returns RESULT_OK with this chat's id.
     */
    private fun onDeleteChatDataReceived(unit: NoData?) {
        hideProgressDialog()
        onBackPressed()
    }

    /**
     * Reverses the views set by handleBlockUi's accept-prompt branch. The call buttons come back
     * only for friends.
     */
    private fun onAcceptChatDataReceived(unit: NoData?) {
        hideView(binding.llEmptyView)
        hideView(binding.btnAccept)
        hideView(binding.dividerAccept)
        showView(binding.includeToolbar.ivMore)
        showView(binding.chatInputLayout)
        if (isFriends == true) showView(binding.includeToolbar.toolbarButtonsContainer)
        hideView(binding.linearOption)

    }

    /**
     * Opens the video viewer with a one-item list at position 0. The progress dialog was shown
     * when the VIDEO message was tapped.
     */
    private fun onVideoDetailsLiveDataReceived(videoDetails: VideoDetails) {
        hideProgressDialog()

        val list: ArrayList<VideoDetails?> = arrayListOf(videoDetails)

        val bundle = Bundle().apply {
            putSerializable("videoType", VideosType.VIDEO_MESSAGE)
            putParcelableArrayList("videoList", list)
            putInt("videoPosition", 0)
            putBoolean("isExternalPlayer", true)
        }
        val intent = Intent(this, VideosListViewerActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)

    }

    /**
     * Posts a sticky BlockChatUserEvent with false so other subscribers learn of the unblock. It
     * then clears the local block state and reruns handleBlockUi, whose next matching branch may
     * hide the input again.
     */
    private fun onUnblockUserLiveDataReceived(unit: NoData?) {
        EventBus.getDefault().postSticky(BlockChatUserEvent(userId.toString(), false))

        showView(binding.chatInputLayout)
        hideView(binding.linearOption)
        isBlockedUser = false
        binding.btnBlock.tag = null
        showView(binding.includeToolbar.ivMore)
        handleBlockUi()
        hideView(binding.tvSecondEmptyViewLabel)
    }

    /**
     * Finishes with RESULT_OK and "chatID" when an id exists, or with RESULT_CANCELED otherwise. A
     * chat created here gets its id from its first send, so it also returns OK.
     */
    fun onNewBackPressed() {
        markChatAsOpen(false)
        val intent = Intent()
        if (chatId.isNullOrEmpty()) {
            setResult(RESULT_CANCELED, intent)
        } else {
            intent.putExtra("chatID", chatId!!)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        markChatAsOpen(false)
    }
    /**
     * Observed in initObservables, but a follow result changes nothing on this screen.
     */
    private fun onFollowUserLiveDataReceived(unit: NoData?) {
    }

    /**
     * Posts a sticky BlockChatUserEvent with true, then leaves through onBackPressed and
     * onNewBackPressed.
     */
    private fun onBlockUserLiveDataReceived(unit: NoData?) {
        EventBus.getDefault().postSticky(BlockChatUserEvent(userId.toString(), true))
        onBackPressed()
    }

    /**
     * Re-enables Send after every send result. On the first send of a new chat it stores the
     * returned chat id and logs a start_chat event, and a non-friend then sees the wait-reply
     * footer.
     */
    private fun onSendMessageLiveDataReceived(sendMessageResponse: SendMessageResponse?) {
        binding.ivSend.isEnabled = true
        if (chatId.isNullOrEmpty()) {
            chatId = sendMessageResponse?.chatId
            if (isFriends == false) showWaitReplyFooter()
            AppEventsManager.logEvent(ChatEvent(type = "start_chat", chatId = chatId!!))
        }

    }

    /**
     * Handles every page. The messages are reversed in place, so a newest-first page becomes
     * oldest-first before it is added. Page 1 is appended and scrolled to the end. Later pages are
     * inserted at index 0 and announced with notifyItemRangeInserted, so the rows already shown
     * keep their order below them.
     */
    private fun onMessagesLiveDataReceived(chatMessagesResponse: ChatMessagesResponse?) {
        isLoadMore = false
        // Each delivery adds another scroll listener with that page's totalElements, or 0 when the
        // response is null.
        initRecycleViewScroll(chatMessagesResponse?.totalElements ?: 0)
        inboxMessagesAdapter.myUserInfo = chatMessagesResponse?.myUserDetails
        inboxMessagesAdapter.otherUserInfo = chatMessagesResponse?.secondUserDetails
        chatMessagesResponse?.messages?.reverse()
        // The empty-state text is chosen only when both this page and the adapter have no
        // messages, for example after the history was deleted.
        if (chatMessagesResponse?.messages?.toMutableList()
                .isNullOrEmpty() && inboxMessagesAdapter.messages.isEmpty()
        ) {
            checkDetailsView()
        }
        // Example with 40 messages in total: page 1 shows the newest 15 at the bottom. Scrolling
        // to the top loads page 2, whose 15 messages are inserted above, and page 3 then adds the
        // last 10.
        if (page == 1) {
            inboxMessagesAdapter.appendData(chatMessagesResponse?.messages?.toArrayList() ?: arrayListOf())
            firstLoadScroll()
        } else {
            inboxMessagesAdapter.messages.addAll(
                0, chatMessagesResponse?.messages?.toMutableList().orEmpty()
            )
            inboxMessagesAdapter.notifyItemRangeInserted(
                0, chatMessagesResponse?.messages?.toMutableList()?.size ?: 0
            )
        }


    }

    /**
     * Voice calls also check camera and storage permissions here. If the user grants them from the
     * sheet the call starts, and a denial does nothing.
     */
    private fun checkPermissionAndCall(isAudioCall: Boolean) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            if (isAudioCall) {
                startVoiceCall()
            } else {
                startVideoCall()
            }
        } else {
            showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(this) {
                    if (it) {
                        if (isAudioCall) {
                            startVoiceCall()
                        } else {
                            startVideoCall()
                        }
                    }
                }

            }
        }
    }

    /**
     * Asks for the next page only when scrolling up (dy < 0), when row 0 is fully visible, when no
     * request is pending and while the adapter holds at most totalItem messages.
     */
    fun initRecycleViewScroll(totalItem: Int) {

        binding.rcMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = binding.rcMessages.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()


                if (dy < 0) {
                    // Scrolling up to the top loads the previous page
                    if (firstVisibleItemPosition == 0 && !isLoadMore && inboxMessagesAdapter.messages.size <= totalItem) {
                        // The pre-increment means the first load-more asks for page 2.
                        messagesViewModel.getChatMessages(
                            chatId.toString(), ++page, pageSize
                        )
                        isLoadMore = true
                    }
                }
            }
        })
    }

    /**
     * Taps on the user's own media messages open a screen chosen by MessageType. Taps on the other
     * user's messages do nothing, and a long press opens the option popup.
     */
    private fun initRecycleView() {
        inboxMessagesAdapter = InboxMessagesAdapter(
            arrayListOf(),
            object : MessagesClickListener {
                override fun onMyMediaMessageClicked(message: Message, shareMessageType: MessageType) {
                    when (shareMessageType) {
                        MessageType.LIVE -> {
                            // LIVE joins the stream named by entityId as an audience member.
                            val myIntent = LiveActivity2.openLiveActivity(
                                this@MessagesActivity, CLIENT_ROLE_AUDIENCE, message.entityId
                            )
                            startActivity(myIntent)
                        }

                        // VIDEO needs its details first. The viewer opens in
                        // onVideoDetailsLiveDataReceived.
                        MessageType.VIDEO -> {
                            showProgressDialog()
                            messagesViewModel.getVideoDetails(message.entityId.toString())
                        }

                        MessageType.POST -> {
                            val bundle = Bundle()
                            bundle.putString("postId", message.entityId)

                            val intent = Intent(this@MessagesActivity, PostDetailsActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }

                        MessageType.IMAGE -> {
                            val b = Bundle()
                            b.putString("imagePath", message.mediaUrl)
                            val intent = Intent(this@MessagesActivity, FullScreenImageActivity::class.java)
                            intent.putExtras(b)
                            startActivity(intent)
                        }

                        // VIDEO_MEDIA plays entityId as a path, which is where onUploadMediaEvent
                        // puts the uploaded video's URL.
                        MessageType.VIDEO_MEDIA -> {
                            val bundle = Bundle()
                            bundle.putString("videoPath", message.entityId)
                            val intent: Intent = Intent(this@MessagesActivity, FullVideoPlayerActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }

                        // Call messages start a new call of the same kind. The return only leaves
                        // this listener method.
                        MessageType.VIDEO_CALL -> {
                            checkPermissionAndCall(false)
                            return
                        }

                        MessageType.CALL -> {
                            checkPermissionAndCall(true)

                            return
                        }

                        else -> {}
                    }
                }

                override fun onOtherMediaMessageClicked(message: Message, shareMessageType: MessageType) {

                }

                override fun onMessageLongPressClicked(message: Message, view: View) {
                    showOptionPopup(view, message)
                }
            },
        )
        binding.rcMessages.adapter = inboxMessagesAdapter
    }

    /**
     * Every error hides the progress dialog. MESSAGE_REQUEST_NOT_ACCEPTED shows the already-sent
     * text and the wait footer and leaves Send disabled. Any other code, or a null error, shows a
     * toast and re-enables Send.
     */
    private fun onErrorLiveDataReceived(apiError: ApiError?) {
        hideProgressDialog()

        if (apiError?.code != NetworkErrorStatusCode.MESSAGE_REQUEST_NOT_ACCEPTED.value) {
            toast(
                getString(R.string.error_message),
            )
            binding.ivSend.isEnabled = true
        } else {
            showReqeustMessageAlreadySent()
            showWaitReplyFooter()
        }

    }

    /**
     * Page 1 drives the main loader, which becomes GONE when done. Later pages drive the load-more
     * indicator, which becomes INVISIBLE and keeps its space.
     */
    private fun onLoadingStateChange(isLoading: Boolean?) {
        if (page == 1) binding.pbLoadMessages.visibility = if (isLoading == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        else binding.loadMore.visibility = if (isLoading == true) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Because the subscription is sticky, a message posted while the screen was stopped is
     * delivered when onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageReceived(message: Message) {
        if (message.chatId == chatId) {
            inboxMessagesAdapter.appendItem(message)
            scrollToBottom()
            EventBus.getDefault().removeStickyEvent(message)
        }
        // Only this Message is cleared, and only when it belongs to this chat. Other sticky
        // events and messages for other chats stay for other subscribers.
    }

    /**
     * Waits 100 ms so the newly appended rows exist before jumping, without animation, to the last
     * index, size - 1.
     */
    private fun firstLoadScroll() {
        Handler().postDelayed({
            binding.rcMessages.scrollToPosition(inboxMessagesAdapter.messages.size - 1)
        }, 100)
    }

    /**
     * Waits 100 ms after an append, then animates toward the end of the list.
     */
    fun scrollToBottom() {
        Handler().postDelayed({
            binding.rcMessages.smoothScrollToPosition(inboxMessagesAdapter.messages.size)
        }, 100)
    }

    /**
     * Each event updates the upload banner's thumbnail and progress. isSuccess true sends the chat
     * message, false only hides the banner, and null means the upload is still running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUploadMediaEvent(uploadMediaChat: UploadChatMediaEvent) {
        if (binding.linearUploading.visibility != View.VISIBLE) showView(binding.linearUploading)
        binding.ivThumb.loadImage(uploadMediaChat.thumbPath)
        binding.pbUploadingProgress.progress = uploadMediaChat.progress
        if (uploadMediaChat.isSuccess == true) {
            hideView(binding.linearUploading)
            // A new chat takes its id from this send's response, as with a first text, so Send
            // waits for it.
            if (chatId.isNullOrBlank()) binding.ivSend.isEnabled = false
            // true means image. An image message passes an empty entityId and carries its file
            // in entityImage.
            val isImage = uploadMediaChat.mediaType == ChatMediaType.IMAGE.type
            // entityDesc takes whatever text is in the input when the upload finishes, and this
            // path does not clear the input afterwards.
            ChatManager.sendMessageByType(
                applicationContext,
                entityType = if (isImage) MessageType.IMAGE else MessageType.VIDEO_MEDIA,
                entityId = if (isImage) "" else uploadMediaChat.mediaUrl.toString(),
                entityImage = uploadMediaChat.thumbPath.toString(),
                entityDesc = binding.etMessage.text.toString(),
                agoraUserId = agoraUserId.toString(),
                senderUserId = userId.toString(),
                chatId = chatId.toString()
            ) { _, message ->
                if (message != null) {
                    messagesViewModel.sendMessage(message)
                    inboxMessagesAdapter.appendItem(message)
                    scrollToBottom()
                }
            }
        } else if (uploadMediaChat.isSuccess == false) {
            hideView(binding.linearUploading)
        }
        // Only this upload event is removed, so other sticky events stay for their subscribers.
        EventBus.getDefault().removeStickyEvent(uploadMediaChat)
    }

    /**
     * The long-press menu comes from messages_menu. Its one handled item reports by chatId rather
     * than by the message's own id. The listener returns false for every item.
     */
    private fun showOptionPopup(v: View, message: Message) {
        val popupMenu = PopupMenu(v.context, v)
        val inflater: android.view.MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.messages_menu, popupMenu.menu)
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener { item: android.view.MenuItem ->
            when (item.itemId) {
                R.id.action_report_message -> {
                    val dialog = ReportBottomSheet.newInstance(
                        contentId = chatId.toString(),
                        type = ReportBottomSheet.ReportType.MESSAGE,
                        title = getString(R.string.report_message),
                        callback = {
                            // Handle successful report submission if needed
                        })

                    dialog.show(supportFragmentManager, "report_dialog")

                    return@setOnMenuItemClickListener false
                }

            }
            false
        }
    }

    /**
     * Subscribers are registered only while the activity is started. Sticky events posted in
     * between are held and delivered on the next register.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Used only for a new chat without an id. Friends get the start-chat text, and non-friends get
     * the request text with the call buttons hidden. A null isFriends shows nothing.
     */
    fun showCorrectDetailsView() {
        isFriends?.let {
            if (isFriends == true) {
                showWelcomeMessageForFriends()
            } else {
                hideView(binding.includeToolbar.toolbarButtonsContainer)
                showReqeustMessageBehaviour()
            }
        }
    }

    /**
     * Runs when a chat has no messages at all. Friends get the deleted-chat text. Others,
     * including an unknown isFriends, get the deleted-request text only while the request is not
     * accepted by me.
     */
    fun checkDetailsView() {
        isFriends?.let {
            if (isFriends == true) {
                showDeletedHistoryForFriends()
            } else if (!isMessageRequestAcceptedByMe) {
                showDeletedHistoryForReqeustedMessage()
            }
        } ?: kotlin.run {
            if (!isMessageRequestAcceptedByMe) {
                showDeletedHistoryForReqeustedMessage()
            }
        }
    }

    fun showWelcomeMessageForFriends() {
        binding.tvEmptyViewLabel.text = getString(R.string.empty_view_start_chat)
        showDetailsMessageContainer()
    }

    /**
     * Like the other empty-state texts that name the peer, it passes the first part of userName
     * returned by Utils.getFirstName as a format argument.
     */
    fun showDeletedHistoryForReqeustedMessage() {
        binding.tvEmptyViewLabel.text = getString(
            R.string.empty_view_deleted_request_message, Utils.getFirstName(userName)
        )
        showDetailsMessageContainer()
    }

    fun showDeletedHistoryForFriends() {
        binding.tvEmptyViewLabel.text =
            getString(R.string.empty_view_deleted_chat, Utils.getFirstName(userName))
        showDetailsMessageContainer()
    }

    fun showReqeustMessageBehaviour() {
        binding.tvEmptyViewLabel.text = getString(R.string.empty_view_request_message)
        showDetailsMessageContainer()
    }

    fun showReqeustMessageAlreadySent() {
        binding.tvEmptyViewLabel.text =
            getString(R.string.empty_view_already_sent_message_request_chat, Utils.getFirstName(userName))
        showDetailsMessageContainer()
    }

    /**
     * Replaces the input bar with a wait notice and hides the call buttons. It is used after the
     * first send to a non-friend and when the request is not accepted.
     */
    fun showWaitReplyFooter() {
        binding.tvEmptyViewLabel.text = "Please wait $userName reply"
        showDetailsMessageContainer()
        hideView(binding.chatInputLayout)
        hideView(binding.includeToolbar.toolbarButtonsContainer)
        showDetailsMessageContainer()
    }

    /**
     * llEmptyView holds both empty-state labels, so every show and hide call affects the whole
     * block.
     */
    fun showDetailsMessageContainer() {
        showView(binding.llEmptyView)
    }

    fun hideDetailsMessageContainer() {
        hideView(binding.llEmptyView)
    }
}

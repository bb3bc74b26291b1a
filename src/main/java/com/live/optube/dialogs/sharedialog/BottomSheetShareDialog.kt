/*
 * Shows a bottom sheet for one video where the user can copy its link, report it, save it, start a
 * duet, share it to other apps or send it to friends in chat. Every download starts in
 * checkPermissionsAndDownload. The duet case downloads the raw mp4 at once. The other cases first
 * ask ShareBottomSheetViewModel for a watermarked link, and its LiveData result feeds
 * downloadVideo. The finished file then goes, by DownloadType, to the duet editor, a share intent
 * or the gallery. The friends strip is filled from MessagesViewModel, and selecting friends
 * switches between the share and send panels.
 */
package com.live.optube.dialogs.sharedialog

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.BanubaManager.addFileAtStart
import com.live.optube.databinding.BottomSheetShareLayoutBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.dialogs.sharedialog.adapater.ShareDialogFriendsAdapter
import com.live.optube.dialogs.sharedialog.viewmodels.ShareBottomSheetViewModel
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideoWithLogoResponse
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.messages.models.SendMessageResponse
import com.live.optube.features.messages.share.MessageShareBottomSheet
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import com.live.optube.global.DUET_VIDEO_FOLDER
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent
import com.live.optube.managers.DownloadManager
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class BottomSheetShareDialog : Hilt_BottomSheetShareDialog(), View.OnClickListener {

    companion object {
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"

        @JvmStatic
        fun newInstance(
            videoDetails: VideoDetails,
            position: Int,
            activity: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>
        ): BottomSheetShareDialog {
            // Only the video and its position travel in the arguments. The activity and the
            // launcher are set on fields; a restored sheet gets them from the HomeVideosFragment
            // made with it.
            val args = Bundle()
            // newInstance is the only place that sets callActivity and createVideoRequest; reading
            // createVideoRequest before it is set throws, and the share and duet paths dereference
            // callActivity with !!.
            val fragment = BottomSheetShareDialog()
            fragment.createVideoRequest = activityResultLauncher
            // The keys "video" and "videoPosition" must match the ones read back in onViewCreated.
            args.putParcelable("video", videoDetails)
            args.putInt("videoPosition", position)
            fragment.arguments = args
            fragment.callActivity = activity
            return fragment
        }
    }

    /**
     * Used as the context for FileProvider URIs and for starting the share and duet screens,
     * instead of the fragment's own context.
     */
    var callActivity: Activity? = null
    private var video: VideoDetails? = null
    private var videoIndex: Int? = null
    private var _binding: BottomSheetShareLayoutBinding? = null
    /**
     * Valid only between onCreateDialog, which inflates the binding, and onDestroyView, which
     * clears it; reading it outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var createVideoRequest: ActivityResultLauncher<Intent>
    private lateinit var loadingDialog: ProgressDialog

    private val shareBottomSheetViewModel: ShareBottomSheetViewModel by viewModels()
    private val messagesViewModel: MessagesViewModel by viewModels()
    private lateinit var shareDialogFriendsAdapter: ShareDialogFriendsAdapter
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here, before super, because onCreateView only returns
        // binding.root and runs after this method.
        _binding = BottomSheetShareLayoutBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs each time the sheet appears: it posts an OnPauseEvent on the default EventBus and
        // makes the material bottom sheet container transparent so only the layout's own
        // background shows.
        dialog.setOnShowListener {
            EventBus.getDefault().post(OnPauseEvent())
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // The loading dialog is created before the listeners are wired, because every download
        // path shows and updates it.
        loadingDialog = ProgressDialog(context)
        arguments?.let {
            video = it.getParcelable("video")
            // getInt returns 0 when the key is absent, so videoIndex is never null once arguments
            // exist.
            videoIndex = it.getInt("videoPosition")
        }

        // The adapter must exist before the observers are registered, because
        // onFollowersLiveDataReceived writes into it and the field is lateinit.
        initRecycleView()
        initObservables()
        initListeners()

        // Friends are only requested for a logged-in user; otherwise the strip stays empty.
        if (ApplicationManager.isLogin) {
            messagesViewModel.getFollowersFollowing(1, 10, FollowType.BOTH.type)
        }

        video?.let {
            binding.ivVideoThumb.loadImage(it.videoInfo?.thumb)
        }
    }

    private fun initObservables() {
        shareBottomSheetViewModel.blockUser.observe(viewLifecycleOwner, ::onBlockUserLiveData)
        shareBottomSheetViewModel.videoWithLogo.observe(
            viewLifecycleOwner,
            ::onVideoLinkReceived
        )

        messagesViewModel.followersResponse.observe(
            viewLifecycleOwner,
            ::onFollowersLiveDataReceived
        )
        // This observer is bound to the fragment's lifecycle rather than the view's, unlike the
        // three above.
        messagesViewModel.sendMessage.observe(this, ::onSendMessageLiveDataReceived)

    }

    private fun onFollowersLiveDataReceived(responseData: FollowFollowingResponse) {
        // An empty response is ignored, so any list already shown stays in place.
        if (responseData.data.isNotEmpty()) {
            shareDialogFriendsAdapter.setDataSource(responseData.data.toArrayList())
        }
    }

    private fun initListeners() {
        binding.saveVideoBtn.setOnClickListener(this)
        binding.duetBtn.setOnClickListener(this)
        // Copies the video's mp4 URL, or an empty string when there is none, to the clipboard,
        // then confirms with a toast.
        binding.llCopy.setOnClickListener {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("OpTube", video?.videoInfo?.mp4url ?: "")
            clipboard?.setPrimaryClip(clip)
            toast("copied!")
        }
        // Reporting has its own listener, so it needs no login; a missing video id is sent as an
        // empty string.
        binding.reportBtn.setOnClickListener {
            val reportDialog = ReportBottomSheet.newInstance(
                video?.videoInfo?.id ?: "",
                ReportBottomSheet.ReportType.VIDEO,
                getString(R.string.report_video)
            ) {
            }
            reportDialog.show(childFragmentManager, "report_dialog")
        }
        // The share, save, duet and send buttons all go through onClick, which enforces the login
        // check.
        binding.facebookBtn.setOnClickListener(this)
        binding.instagramBtn.setOnClickListener(this)
        binding.whatsappBtn.setOnClickListener(this)

        binding.btnSend.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The report case is tested before the login check, so a logged-out user can still reach
        // it.
        if (view.id == R.id.report_btn) {
            val reportDialog = ReportBottomSheet.newInstance(
                video?.videoInfo?.id ?: "",
                ReportBottomSheet.ReportType.VIDEO,
                getString(R.string.report_video)
            ) {
            }
            reportDialog.show(childFragmentManager, "report_dialog")
        } else {
            // Every other action requires a logged-in user and stops here with a toast otherwise.
            if (!ApplicationManager.isLogin) {
                toast("Login to complete action")
                return
            }
            when (view.id) {
                R.id.saveVideoBtn -> {
                    checkPermissionsAndDownload(DownloadType.SAVE_VIDEO)
                }

                R.id.duetBtn -> {
                    // Download the video first, then open the duet editor with it
                    checkPermissionsAndDownload(DownloadType.DUET)
                }


                R.id.instagramBtn -> {
                    checkPermissionsAndDownload(DownloadType.INSTAGRAM_SHARE)
                }

                R.id.whatsappBtn -> {
                    checkPermissionsAndDownload(DownloadType.WHATSAPP)
                }

                R.id.facebookBtn -> {
                    checkPermissionsAndDownload(DownloadType.FACEBOOK)
                }
                R.id.btnSend -> {
                    sendMessage()
                }
                R.id.see_all_btn -> {
                    // Opens the full share list on the activity's fragment manager, so it is not
                    // nested in this sheet; the video id must be present or the !! throws.
                    MessageShareBottomSheet.newInstance(
                        video?.videoInfo?.id!!,
                        ApplicationManager.userDetails?.userName.toString(),
                        video?.videoInfo?.thumb ?: "",
                        MessageType.VIDEO
                    ).show(requireActivity().supportFragmentManager, "share")
                }

                R.id.report_btn -> {
                    val reportDialog = ReportBottomSheet.newInstance(
                        video?.videoInfo?.id ?: "",
                        ReportBottomSheet.ReportType.VIDEO,
                        getString(R.string.report_video)
                    ) {
                    }
                    reportDialog.show(childFragmentManager, "report_dialog")
                }
            }
        }
    }

    private fun initRecycleView() {
        // The adapter starts empty and is filled later by onFollowersLiveDataReceived.
        shareDialogFriendsAdapter = ShareDialogFriendsAdapter(
            requireContext(),
            ArrayList(),
        ) { position ->
            // The item after the last friend opens the full share list
            if (position == shareDialogFriendsAdapter.list.size) {
                // With three friends listed, positions 0 to 2 toggle a friend and position 3,
                // equal to list.size, opens the full share list.
                MessageShareBottomSheet.newInstance(
                    video?.videoInfo?.id!!,
                    ApplicationManager.userDetails?.userName.toString(),
                    video?.videoInfo?.thumb ?: "",
                    MessageType.VIDEO
                ).show(requireActivity().supportFragmentManager, "share")
            } else {
                // After a selection changes, updateView switches panels to match the new
                // selection.
                shareDialogFriendsAdapter.updateSelectedItem(position)
                updateView()
            }


        }
        binding.rvFriends.apply {
            layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = shareDialogFriendsAdapter
        }
    }

    private fun updateView() {
        // If any friend is selected, the send panel replaces the share panel; if none is, the
        // share panel returns and the typed message is discarded.
        if (shareDialogFriendsAdapter.list.firstOrNull { it.selected } != null) {
            binding.rlSendMessageContainer.showView()
            binding.llShareMessageContainer.hideView()
        } else {
            binding.rlSendMessageContainer.hideView()
            binding.llShareMessageContainer.showView()
            binding.etMessage.setText("")
        }

    }

    private fun sendMessage() {
        // Each selected friend gets a VIDEO message carrying the video id, its thumbnail and the
        // current user's name, and then a separate TEXT message if one was typed. With no
        // selection, nothing is sent, but the panels are still reset.
        val selectedfriends = shareDialogFriendsAdapter.list.filter { it.selected }
        selectedfriends.forEach { followFollowing ->
            val context = requireContext()
            // ChatManager builds the request and hands it to the callback, and only a non-null
            // request is passed to messagesViewModel.sendMessage; the !! on id and thumb throws if
            // either is missing.
            ChatManager.sendMessageByType(
                context = context,
                entityType = MessageType.VIDEO,
                entityId = video?.videoInfo?.id!!,
                entityImage = video?.videoInfo?.thumb!!,
                entityDesc = ApplicationManager.userDetails?.userName.toString(),
                agoraUserId = followFollowing.agoraUserId.toString(),
                senderUserId = followFollowing.userId,
                chatId = null,
                callback = { _, sendMessageRequest ->
                    sendMessageRequest?.let { messagesViewModel.sendMessage(it) }
                }

            )

            if (binding.etMessage.text.toString().isNotEmpty()) {
                ChatManager.sendMessageByType(
                    context = requireContext(),
                    entityType = MessageType.TEXT,
                    entityId = "",
                    entityImage = "",
                    entityDesc = binding.etMessage.text.toString(),
                    agoraUserId = followFollowing.agoraUserId.toString(),
                    senderUserId = followFollowing.userId,
                    chatId = null,
                    callback = { _, sendMessageRequest ->
                        sendMessageRequest?.let { messagesViewModel.sendMessage(it) }
                    }

                )
            }
        }
        // After sending, the sheet returns to its share state: the message is cleared, all
        // selections are dropped and the whole list is redrawn.
        binding.rlSendMessageContainer.hideView()
        binding.llShareMessageContainer.showView()
        binding.etMessage.setText("")
        shareDialogFriendsAdapter.list.forEach { it.selected = false }
        shareDialogFriendsAdapter.notifyDataSetChanged()

    }

    private fun onSendMessageLiveDataReceived(data: SendMessageResponse) {

    }

    private fun onBlockUserLiveData(data: NoData) {

        // Fires on every blockUser emission; the NoData payload carries nothing to read.
        toast(getString(R.string.user_blocked))
    }

    /**
     * Receives the watermarked link with the DownloadType requested in getVideoWithWaterMark. A
     * null value is ignored, and a non-null one starts the download after a 1000 ms delay on the
     * main thread; a null videoObjectUrl throws at the !!.
     */
    private fun onVideoLinkReceived(data: Pair<VideoWithLogoResponse, DownloadType>?) {
        if (data != null) {
            Handler().postDelayed({
                downloadVideo(
                    videoUrl = data.first.videoObjectUrl!!, data.second
                )
            }, 1000)
        }
    }


    private fun checkPermissionsAndDownload(downloadType: DownloadType) {
        val activity = requireActivity()
        // With permissions already granted, the action runs now; otherwise the app's permission
        // sheet is shown and the same branch runs only if the request is granted, and a refusal
        // does nothing.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(activity)) {
            if (video != null) {
                // A duet uses the raw mp4 URL directly, while the save and share types go through
                // the watermark request first. If video is null, nothing happens and no dialog is
                // shown.
                if (downloadType == DownloadType.DUET) {
                    showDownloadDialog("Download")
                    downloadVideo(video!!.videoInfo!!.mp4url!!, downloadType)
                } else {
                    getVideoWithWaterMark(video!!, downloadType)
                }
            }
        } else {
            val baseActivity = requireActivity() as BaseActivity
            baseActivity.showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(
                    requireActivity()
                ) { isGranted ->
                    if (isGranted) {
                        if (video != null) {
                            if (downloadType == DownloadType.DUET) {
                                showDownloadDialog("Download")
                                downloadVideo(
                                    video!!.videoInfo!!.mp4url!!,
                                    downloadType
                                )
                            } else {
                                getVideoWithWaterMark(video!!, downloadType)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses the one loading dialog, with progress enabled, so download progress can be written
     * into it.
     */
    private fun showDownloadDialog(status: String) {
        loadingDialog.setTitle(status)
        loadingDialog.enableProgress()
        loadingDialog.show()
    }


    private fun getVideoWithWaterMark(videoDetails: VideoDetails, donwloadType: DownloadType) {
        showDownloadDialog("Download")
        // The DownloadType is passed into the request so it returns with the link in videoWithLogo
        // and picks the follow-up action in onVideoLinkReceived.
        shareBottomSheetViewModel.getVideoLinkWithLogo(videoDetails.videoInfo!!.id, donwloadType)
    }

    private fun downloadVideo(videoUrl: String, downloadType: DownloadType) {
        // Every type downloads to the same "to_duet.mp4" name in DUET_VIDEO_FOLDER. The three
        // lambdas report progress, success with the local file path, and failure; both the success
        // and failure paths reset and dismiss the loading dialog first.
        DownloadManager.startDownload(videoUrl, DUET_VIDEO_FOLDER, "to_duet.mp4",
            { progress, percent ->
                loadingDialog.setPorgress(percent)
            },
            {
                loadingDialog.setPorgress(0)
                loadingDialog.dismiss()
                // Each branch logs a content engagement event for this video, with an action label
                // matching the type, before handing the downloaded path to its target.
                when (downloadType) {
                    DownloadType.DUET -> {

                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video",
                                video?.videoInfo?.id ?: "",
                                "duet"
                            )
                        )
                        // The sheet is dismissed before the duet editor opens, which is why
                        // startDuetActivity takes its context from callActivity.
                        dismiss()
                        startDuetActivity(it)
                    }


                    DownloadType.INSTAGRAM_SHARE -> {

                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video",
                                video?.videoInfo?.id ?: "",
                                "share_instagram"
                            )
                        )
                        shareToInstagram(it)
                    }
                    DownloadType.WHATSAPP -> {

                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video",
                                video?.videoInfo?.id ?: "",
                                "share_whatsapp"
                            )
                        )
                        shareVideoWhatsApp(it)
                    }
                    DownloadType.FACEBOOK -> {

                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video",
                                video?.videoInfo?.id ?: "",
                                "share_facebook"
                            )
                        )
                        shareVideFacebook(it)
                    }
                    DownloadType.SAVE_VIDEO -> {
                        AppEventsManager.logEvent(
                            ContentEngagementEvent(
                                "video",
                                video?.videoInfo?.id ?: "",
                                "download"
                            )
                        )
                        addVideoToGallery(it)
                    }
                    else -> {}
                }
            },
            {
                loadingDialog.setPorgress(0)
                loadingDialog.dismiss()
                // A failed download only shows a toast; no retry is made.
                toast("Couldn't download the video")
            })
    }

    private fun startDuetActivity(path: String) {
        // The path is passed through addFileAtStart before it is parsed into a Uri, and
        // createVideoRequest is passed along as the launcher for the duet result.
        val applicationContext = callActivity!!.applicationContext
        val uri = Uri.parse(path.addFileAtStart())
        BanubaManager.startDuet(
            applicationContext,
            uri,
            createVideoRequest
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes later use of the binding getter fail fast instead of
        // touching a destroyed view.
        _binding = null
    }

    private fun shareToInstagram(videoPath: String) {
        createInstagramIntent("video/*", videoPath)

    }

    private fun createInstagramIntent(type: String, media: String) {

        // Create the new Intent using the 'Send' action.
        val share = Intent(Intent.ACTION_SEND)

        // Set the MIME type
        share.type = type
        // The flags are assigned rather than added, so the write grant is the only flag on this
        // intent.
        share.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION

        // Create the URI from the media
        val media = File(media)
        // The authority "com.live.optube" must match the FileProvider declared for the app, or
        // getUriForFile throws.
        val uri =
            FileProvider.getUriForFile(callActivity!!, "com.live.optube", media)

        // Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, uri)

        // Target Instagram only
        share.setPackage("com.instagram.android")
        // The intent is targeted at a single package, and the chooser is only shown if that
        // package can handle it; otherwise nothing happens.
        if (share.resolveActivity(requireActivity().packageManager) != null){
            callActivity?.startActivity(Intent.createChooser(share, "Share to"))
        }

    }

    fun shareVideoWhatsApp(videoPath: String) {
        val context = requireContext()
        // If the target package is not installed, the method returns silently and the downloaded
        // file is left unshared.
        if (!Utils.isAppInstalled(context, "com.whatsapp")) {
            return
        }

        val videoFile = File(videoPath)
        val videoUri = FileProvider.getUriForFile(
            callActivity!!, "com.live.optube", videoFile
        )
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.setType("*/*")
        whatsappIntent.setPackage("com.whatsapp")
        // The read grant lets the receiving app open the FileProvider URI to this app's private
        // file.
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        // Open WhatsApp with the video
        callActivity?.startActivity(whatsappIntent)
    }

    fun shareVideFacebook(videoPath: String) {
        val context = requireContext()
        // Like the method above, but for a different package; it also returns without feedback
        // when that package is missing.
        if (!Utils.isAppInstalled(context, "com.facebook.katana")) {
            return
        }
        val videoFile = File(videoPath)
        val videoUri = FileProvider.getUriForFile(
            callActivity!!, "com.live.optube", videoFile
        )
        val facebookIntent = Intent(Intent.ACTION_SEND)
        facebookIntent.setType("*/*")
        facebookIntent.setPackage("com.facebook.katana")
        facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        facebookIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        // Open Facebook with the video
        callActivity?.startActivity(facebookIntent)
    }

    fun addVideoToGallery(filePath: String) {
        // The gallery entry keeps the downloaded file's own name, which is "to_duet.mp4" for files
        // from downloadVideo.
        val fileName = File(filePath).name

        saveMediaFile(filePath, true, fileName)

    }

    fun showBottomSheet(fragmentManager: FragmentManager) {
        this.show(fragmentManager, this.tag)
    }

    private fun saveMediaFile(mediaPath: String?, isVideo: Boolean, filename: String) {
        if (mediaPath == null) {
            return
        }
        try {
            val appContext = requireContext()
            val values = ContentValues()
            // On Android Q and later, the entry goes under Movies/<app_name> through
            // RELATIVE_PATH; older versions only get DATE_ADDED and the default location.
            val basePath = Environment.DIRECTORY_MOVIES
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            values.put(MediaStore.MediaColumns.TITLE, filename)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(
                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    basePath + "/" + appContext.getString(R.string.app_name)
                )
                values.put(
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
                )
                // IS_PENDING = 1 keeps the new entry hidden from other apps until the copy below
                // finishes and it is reset to 0.
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            } else {
                values.put(
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
                )
            }
            val uri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentUri = MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    )
                    appContext.contentResolver.insert(contentUri, values)
                } else requireContext().contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                )
            // If MediaStore refuses the insert, the method stops with no message.
            if (uri == null) {
                return
            }
            appContext.contentResolver.openFileDescriptor(uri, "w").use { descriptor ->
                if (descriptor != null) {
                    // Copy original file to public gallery
                    try {
                        // Both streams are wrapped by Sentry's file instrumentation, and use
                        // closes them in reverse order, even on failure.
                        SentryFileOutputStream.Factory.create(
                            FileOutputStream(
                                descriptor.fileDescriptor
                            ), descriptor.fileDescriptor
                        ).use { out ->
                            val file = File(mediaPath)
                            SentryFileInputStream.Factory.create(
                                FileInputStream(file), file
                            ).use { original ->
                                val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                                // The copy reads up to DEFAULT_BUFFER_SIZE (8192) bytes at a time:
                                // a 20,000 byte file is read as 8192, 8192 and 3616 bytes, and the
                                // next read returns -1, which ends the loop.
                                while (true) {
                                    val len = original.read(buf)
                                    if (len <= 0) {
                                        break
                                    }
                                    out.write(buf, 0, len)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed copy deletes the half-written MediaStore row, so no broken
                        // entry is left in the gallery.
                        appContext.contentResolver.delete(uri, null, null)
                        Toast.makeText(
                            appContext, "couldn't save the video",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            }
            values.clear()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Resetting IS_PENDING publishes the finished file to the gallery on Q and later.
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
            }
            requireContext().contentResolver.update(uri, values, null, null)
        } catch (e: Exception) {
            // Saving to the gallery is best effort; failures are ignored
        }
    }

    /**
     * Sizes the sheet to 85% of the screen height and opens it fully expanded; on a 2000 px tall
     * display the sheet becomes 1700 px.
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)

        val layoutParams = bottomSheetInternal.layoutParams
        val height: Int
        // Integer math multiplies before dividing, so precision is only lost in the final
        // division.
        height = displaySize(activity)[1] * 85 / 100
        layoutParams.height = height
        bottomSheetInternal.layoutParams = layoutParams

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun displaySize(context: Context?): IntArray {
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = DisplayMetrics()
        display.getMetrics(size)
        // Returns width at index 0 and height at index 1, in pixels, as reported by the default
        // display.
        return intArrayOf(size.widthPixels, size.heightPixels)
    }
}

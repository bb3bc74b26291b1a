/*
 * Uploads chat media in a foreground service. Each start reads file paths and a media type from
 * the intent extras, shows an ongoing notification and launches an upload coroutine on an IO
 * scope. An image goes through one step pair: get a link, then upload the file. A video goes
 * through two pairs: thumbnail link and upload, then video link and upload. Progress, success and
 * failure reach listeners as sticky EventBus events, and some failures also reach them as a local
 * broadcast. Each running upload's start id sits in a shared set, and the service stops itself
 * once that set empties; onDestroy then broadcasts failure unless some upload set the success
 * flag.
 */
package com.live.optube.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.live.optube.R
import com.live.optube.data.repository.StoryRepositoryImpl
import com.live.optube.data.repository.UploadRepositoryImp
import com.live.optube.data.repository.VideoRepositoryImpl
import com.live.optube.eventbus.UploadChatMediaEvent
import com.live.optube.features.messages.views.ChatMediaType
import com.live.optube.managers.FileType
import com.live.optube.managers.UploadLinksManager
import com.live.optube.utils.FileUploadCallback
import com.live.optube.utils.ProgressRequestBody
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class UploadChatMediaService : Hilt_UploadChatMediaService() {
    /**
     * Supplies both the upload-link flow and the file-upload flow that each upload chain collects.
     */
    @Inject
    lateinit var uploadService: UploadRepositoryImp

    @Inject
    lateinit var videosRepository: VideoRepositoryImpl

    @Inject
    lateinit var storyService: StoryRepositoryImpl

    lateinit var uploadVideoService: UploadChatMediaService

    /**
     * Must match the id given to createNotificationChannel, so that on API 26 and later the
     * foreground notification has a channel to post to.
     */
    val CHANNEL_ID = "ForegroundServiceChannel"

    /**
     * Overwritten on every start; onDestroy reads thumbPath, so its failure broadcast carries the
     * thumbnail path of the most recent start.
     */
    var videoPath: String? = null
    var thumbPath: String? = null

    /**
     * One Intent is reused for every broadcast, so its action and extras persist. Once an upload
     * sets the action to "uploadFailed", it stays that way until the next start sets it again.
     */
    val intentToSend = Intent()

    lateinit var mLocalBroadcastManager: LocalBroadcastManager

    lateinit var notification: Notification.Builder

    lateinit var notificationManager: NotificationManager

    var addChatMediaType: String? = null

    /**
     * SupervisorJob keeps one failing upload from cancelling the others in this scope. The scope
     * is cancelled in onDestroy, which ends any upload still collecting.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set when either chain's final upload flow emits and never cleared. One completed upload in
     * the service's lifetime therefore keeps onDestroy from broadcasting failure.
     */
    private var uploadSucceeded = false

    /** The start ids of the uploads that still run; the service stops when none is left. */
    private val runningUploads = mutableSetOf<Int>()

    override fun onCreate() {
        super.onCreate()
        // Assigned here, before any onStartCommand, since both upload chains and onDestroy
        // broadcast through it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        uploadVideoService = this
    }

    /**
     * Declared with a non-null Intent. Returning START_NOT_STICKY means the system does not
     * restart the service with a null intent after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app posted through this manager before the new
        // foreground one is shown.
        notificationManager.cancelAll()
        intentToSend.action = "uploadPostVideo"
        intentToSend.putExtra("isStory", true)
        videoPath = intent.extras?.getString("videoPath")
        thumbPath = intent.extras?.getString("thumbPath")
        addChatMediaType = intent.extras?.getString("addMediaType")
        // The channel has to exist before the API 26+ builder posts to it. Creating a channel
        // again with the same id does not add a second one.
        createNotificationChannel()

        // The two-argument Builder constructor exists only from API 26. The progress bar starts
        // determinate at 0 of 100.
        notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Uploading Media")
                .setContentText("please wait we are uploading")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_logo)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
        } else {
            Notification.Builder(this)
                .setContentTitle("Uploading Midea")
                .setContentText("please wait we are uploading")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_logo)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
        }
        // Every start posts under id 1, replacing the shown notification rather than adding one.
        // stopService and onDestroy cancel that same id.
        startForeground(1, notification.build())

        // Uploads run off the main thread. Any media type other than the image type, including a
        // missing extra, takes the video path. Each upload keeps this start's files and id, as a
        // second start while it runs sets the fields again.
        val videoFilePath = videoPath
        val thumbFilePath = thumbPath
        val mediaType = addChatMediaType
        // Guarded because IO threads remove ids while the main thread adds them. Adding before
        // launch means a different upload finishing meanwhile sees this one and does not stop the
        // service.
        synchronized(runningUploads) { runningUploads.add(startId) }
        serviceScope.launch {
            if (mediaType == ChatMediaType.IMAGE.type) {
                uploadPostImage(thumbFilePath, mediaType, startId)
            } else {
                uploadPostVideo(videoFilePath, thumbFilePath, mediaType, startId)
            }
        }
        // With START_NOT_STICKY, a killed service is not restarted, so an interrupted upload is
        // not resumed.
        return START_NOT_STICKY
    }

    /**
     * Started only; binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // Uploads the thumbnail first, then requests a link for the video and uploads it
    private suspend fun uploadPostVideo(videoFilePath: String?, thumbFilePath: String?, addChatMediaType: String?, startId: Int) {
        // Precondition: the start must carry a thumbPath extra, since both chains use it.
        val thumbFile = File(thumbFilePath!!)

        // Steps are nested inside each collect, so the video link is requested only after the
        // thumbnail upload emits. An upstream flow that emits nothing stops the chain there.
        // Each S3 path is read as soon as its key is made, before another upload makes its own.
        val thumbKey = UploadLinksManager.getVideoUploadPath(FileType.THUMBS, thumbFilePath)
        val thumbPathS3 = "${UploadLinksManager.filePath}"
        uploadService.getUploadLink(thumbKey) {

        }.onStart {

        }.collect {
            val thumbRequestBody = thumbFile.asRequestBody("video/*".toMediaTypeOrNull())
            uploadService.uploadFileToS3(it.url, thumbRequestBody) {
            }.onStart {

            }.collect {
                // The videoPath extra is required here, and is only read after the thumbnail
                // upload has emitted.
                val videoKey = UploadLinksManager.getVideoUploadPath(FileType.VIDEOS, videoFilePath!!)
                val videoPathS3 = "${UploadLinksManager.filePath}"
                uploadService.getUploadLink(videoKey) {

                }.onStart {
                }.collect { videoLink ->
                    val videoFile = File("$videoFilePath")

                    // Each postSticky in this callback replaces the held UploadChatMediaEvent. A
                    // subscriber that registers late sees only the latest progress, error or
                    // success.
                    val videoRequestBody = ProgressRequestBody(
                        videoFile,
                        "video",
                        object :
                            FileUploadCallback {
                            override fun onProgressUpdate(percentage: Int) {
                                EventBus.getDefault()
                                    .postSticky(
                                        UploadChatMediaEvent().apply {
                                            // Progress and error events carry the local thumbnail
                                            // path, while the success event carries the S3 paths
                                            // instead.
                                            progress = percentage
                                            thumbPath = thumbFilePath
                                        }
                                    )
                            }

                            override fun onError(message: String) {
                                EventBus.getDefault()
                                    .postSticky(
                                        UploadChatMediaEvent().apply {
                                            isSuccess = false
                                            thumbPath = thumbFilePath
                                        }
                                    )
                                // uploadSucceeded stays untouched, so if this was the last upload,
                                // onDestroy also broadcasts uploadFailed.
                                stopService(startId)
                            }

                            // Posts the result but does not end the upload; that happens when the
                            // upload flow below emits.
                            override fun onSuccess(message: String) {
                                EventBus.getDefault()
                                    .postSticky(
                                        UploadChatMediaEvent().apply {

                                            isSuccess = true
                                            thumbPath = thumbPathS3
                                            mediaUrl = videoPathS3
                                            // Uses the media type captured for this start, not the
                                            // field that a later start may overwrite.
                                            mediaType = addChatMediaType
                                        }
                                    )
                            }
                        }
                    )

                    // The lambda broadcasts uploadFailed with the local thumbnail path and ends
                    // this upload. If no upload has succeeded and this was the last one, onDestroy
                    // sends a second uploadFailed.
                    uploadService.uploadFileToS3(videoLink.url, videoRequestBody) {
                        intentToSend.action = "uploadFailed"
                        intentToSend.putExtra("thumbPath", thumbFilePath)

                        mLocalBroadcastManager.sendBroadcast(intentToSend)
                        stopService(startId)
                    }
                        .onStart {
                        }.collect {
                            // Marked before stopping, so onDestroy, which may follow at once, sees
                            // the success and stays silent.
                            uploadSucceeded = true
                            stopService(startId)
                        }
                }
            }
        }
    }

    /**
     * The image travels in the thumbPath extra and goes through one link-and-upload pair;
     * videoPath is not read.
     */
    private suspend fun uploadPostImage(thumbFilePath: String?, addChatMediaType: String?, startId: Int) {
        val thumbKey = UploadLinksManager.getVideoUploadPath(FileType.THUMBS, thumbFilePath!!)
        val thumbPathS3 = "${UploadLinksManager.filePath}"
        uploadService.getUploadLink(thumbKey) {

        }.onStart {

        }.collect { videoLink ->
            val thumbFile = File(thumbFilePath)

            val videoRequestBody = ProgressRequestBody(
                thumbFile,
                "video",
                object : FileUploadCallback {
                    override fun onProgressUpdate(percentage: Int) {
                        EventBus.getDefault()
                            .postSticky(
                                UploadChatMediaEvent().apply {
                                    progress = percentage
                                    thumbPath = thumbFilePath
                                }
                            )
                    }

                    override fun onError(message: String) {
                        EventBus.getDefault()
                            .postSticky(
                                UploadChatMediaEvent().apply {
                                    isSuccess = false
                                    thumbPath = thumbFilePath
                                }
                            )
                        stopService(startId)
                    }

                    override fun onSuccess(message: String) {
                        EventBus.getDefault()
                            .postSticky(
                                UploadChatMediaEvent().apply {

                                    isSuccess = true
                                    thumbPath = thumbPathS3
                                    // The image itself is the uploaded file, so the same S3 path
                                    // serves as both thumbnail and media URL.
                                    mediaUrl = thumbPathS3
                                    mediaType = addChatMediaType
                                }
                            )
                    }
                }
            )

            // Unlike the video chain, this lambda only ends the upload; any failure broadcast
            // comes from onDestroy.
            uploadService.uploadFileToS3(videoLink.url, videoRequestBody) {
                stopService(startId)
            }
                .onStart {
                }.collect {
                    uploadSucceeded = true
                    stopService(startId)
                }
        }
    }

    /**
     * Ends the upload of [startId]. Once no other upload runs, cancels the notification posted by
     * startForeground, then asks the system to destroy the service.
     */
    fun stopService(startId: Int) {
        // The return inside the block leaves the method and releases the lock. Example: with ids
        // {3, 4} running, finishing 3 leaves {4} and returns; finishing 4 empties the set and
        // falls through.
        synchronized(runningUploads) {
            runningUploads.remove(startId)
            if (runningUploads.isNotEmpty()) return
        }
        NotificationManagerCompat.from(this).cancel(1)
        // Reached only after this call found the set empty; the notification is cancelled first
        // because the service may be destroyed right after.
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any upload coroutine still collecting; its callbacks no longer run
        // stopService.
        serviceScope.cancel()
        NotificationManagerCompat.from(this).cancel(1)
        // Reports failure for the whole service lifetime unless some upload completed. The
        // thumbnail path comes from the last start.
        if (!uploadSucceeded) {
            intentToSend.action = "uploadFailed"
            intentToSend.putExtra("thumbPath", thumbPath)

            mLocalBroadcastManager.sendBroadcast(intentToSend)
        }
    }

    /**
     * Does nothing below API 26, where notification channels do not exist.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }

    }
}

/*
 * Uploads a story's media file to storage as a foreground Android service, then records the story
 * on the server and reports progress and outcome through local broadcasts. onStartCommand reads
 * the request, file paths and story type from the start intent, posts a progress notification and
 * launches an IO coroutine that takes the image or the video path. Each path fetches an upload
 * link, sets the request's mediaUrl from UploadLinksManager, streams the file through a
 * progress-reporting body, and on success hands the request to addVideoPostRecord. All broadcasts
 * reuse one intentToSend, so its action and extras carry over from one send to the next.
 */
package com.live.optube.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.live.optube.R
import com.live.optube.data.repository.StoryRepositoryImpl
import com.live.optube.data.repository.UploadRepositoryImp
import com.live.optube.data.repository.VideoRepositoryImpl
import com.live.optube.eventbus.AddStoryEvent
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.main.stories.views.StoryType
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.CreateContentEvent
import com.live.optube.managers.FileType
import com.live.optube.managers.UploadLinksManager
import com.live.optube.utils.FileUploadCallback
import com.live.optube.utils.ProgressRequestBody

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class UploadStoryService : Hilt_UploadStoryService() {
    /**
     * Assigned in onStartCommand, so it must not be read before the first start.
     */
    lateinit var notificationManager: NotificationManager

    /**
     * The same ID names the channel in createNotificationChannel and the builder on Android O and
     * later, so the notification is posted to that channel.
     */
    val CHANNEL_ID = "ForegroundServiceChannel"
    lateinit var notification: Notification.Builder
    /**
     * A single intent shared by every broadcast: the action is overwritten by the failure and
     * success paths, and extras such as "progress" stay set, so later sends still carry the last
     * progress value and "isStory".
     */
    val intentToSend = Intent()
    /**
     * Set in onCreate, before any upload callback can send through it.
     */
    lateinit var mLocalBroadcastManager: LocalBroadcastManager
    /**
     * Filled from the start intent; the upload methods write mediaUrl into it before it is sent to
     * the story repository.
     */
    var addStoryRequest: AddStoryRequest? = null
    private var videoPath: String? = null
    private var addPostType: String? = null
    var thumbPath: String? = null

    @Inject
    lateinit var uploadService: UploadRepositoryImp

    @Inject
    lateinit var videosRepository: VideoRepositoryImpl

    @Inject
    lateinit var storyService: StoryRepositoryImpl

    override fun onCreate() {
        super.onCreate()
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        instance = this
    }

    override fun onStartCommand(
        intent: Intent,
        flags: Int,
        startId: Int
    ): Int {

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears notifications left from earlier runs before the new progress notification is
        // posted.
        notificationManager.cancelAll()
        // If an extra is missing the field stays null, and the !! on videoPath or thumbPath in the
        // upload methods throws.
        addStoryRequest = intent.extras?.getParcelable("addStoryRequest")
        // Default action for progress broadcasts until a failure or success path replaces it.
        intentToSend.action = "uploadPostVideo"
        intentToSend.putExtra("isStory", true)
        videoPath = intent.extras?.getString("videoPath")
        thumbPath = intent.extras?.getString("thumbPath")
        addPostType = intent.extras?.getString("addSoryType")


        createNotificationChannel()
        val notificationIntent = Intent(this, PostVideoActivity::class.java)
        var pendingIntent: PendingIntent
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // passed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0)
        }
        // On Android O and later a builder needs a channel ID; older versions use the channel-less
        // constructor.
        notification =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(this, CHANNEL_ID)
            } else {
                Notification.Builder(this)
            }
        // setProgress(100, 0, false) shows a determinate bar at 0 out of 100.
        notification.setContentTitle("Uploading Video")
            .setContentText("please wait we are uploading")
            .setSmallIcon(R.drawable.ic_logo)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, false)
        // Promotes the service to the foreground with notification ID 1 while the upload runs.
        startForeground(1, notification.build())

        // The work runs on the IO dispatcher so onStartCommand returns at once instead of blocking
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // For example, a type equal to StoryType.IMAGE.type uploads the file at thumbPath; any
            // other value, including null, takes the video path.
            if (addPostType == StoryType.IMAGE.type) {
                uploadPostImage()
            } else {
                uploadPostVideo()
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted upload is not resumed.
        return START_NOT_STICKY

    }

    /**
     * Video path: blanks the thumb, asks for an upload link for videoPath, uploads the file to the
     * returned URL, and chains to addVideoPostRecord when the body reports success.
     */
    private suspend fun uploadPostVideo() {
        addStoryRequest?.mediaDetails?.thumb = ""
        uploadService.getUploadStoryLink(
            UploadLinksManager.getStoryUploadPath(
                FileType.VIDEOS,
                videoPath!!
            )
        ) {
            // onDestroy broadcasts uploadFailed.
            stopSelf()
        }
            .onStart { }
            .collect { response ->
                addStoryRequest?.mediaDetails?.mediaUrl =
                    UploadLinksManager.storyFilePath.toString()
                // ProgressRequestBody wraps the file and calls back with percentages as it is
                // written out.
                val file = File(videoPath)
                val requestFile = ProgressRequestBody(file, "video",
                    object : FileUploadCallback {
                        override fun onProgressUpdate(percentage: Int) {
                            // Sent under whatever action intentToSend holds, normally
                            // "uploadPostVideo".
                            intentToSend.putExtra("progress", percentage)
                            intentToSend.putExtra("thumbPath", thumbPath)
                            mLocalBroadcastManager.sendBroadcast(intentToSend)

                        }

                        override fun onError(message: String) {
                            // The action stays "uploadFailed" for any later send on this intent.
                            intentToSend.action = "uploadFailed"
                            intentToSend.putExtra("thumbPath", thumbPath)
                            mLocalBroadcastManager.sendBroadcast(intentToSend)
                            stopSelf()
                        }

                        override fun onSuccess(message: String) {
                            // The callback is not in a coroutine, so a new IO coroutine calls the
                            // suspend addVideoPostRecord; when addStoryRequest is null nothing is
                            // recorded.
                            CoroutineScope(Dispatchers.IO).launch {
                                addStoryRequest?.let { addVideoPostRecord(it) }
                            }
                        }
                    }
                )
                // Values collected from this flow are ignored; success is signalled only through
                // the body's onSuccess callback.
                uploadService.uploadFileToS3(response.url, requestFile)
                {
                    intentToSend.action = "uploadFailed"
                    intentToSend.putExtra("thumbPath", thumbPath)
                    mLocalBroadcastManager.sendBroadcast(intentToSend)
                    stopSelf()
                }
                    .onStart { }
                    .collect { response ->
                    }
            }
    }


    /**
     * Image path: the same flow as the video path, but the file at thumbPath is the uploaded media
     * and the thumb field is left as it is.
     */
    private suspend fun uploadPostImage() {
        uploadService.getUploadStoryLink(
            UploadLinksManager.getStoryUploadPath(
                FileType.IMAGES,
                thumbPath!!
            )
        ) {
            // onDestroy broadcasts uploadFailed.
            stopSelf()
        }
            .onStart { }
            .collect { response ->
                addStoryRequest?.mediaDetails?.mediaUrl =
                    UploadLinksManager.storyFilePath.toString()

                val file = File(thumbPath)
                val requestFile = ProgressRequestBody(file, "video",
                    object : FileUploadCallback {
                        override fun onProgressUpdate(percentage: Int) {
                            intentToSend.putExtra("progress", percentage)
                            intentToSend.putExtra("thumbPath", thumbPath)
                            mLocalBroadcastManager.sendBroadcast(intentToSend)

                        }

                        override fun onError(message: String) {
                            intentToSend.action = "uploadFailed"
                            intentToSend.putExtra("thumbPath", thumbPath)
                            mLocalBroadcastManager.sendBroadcast(intentToSend)
                            stopSelf()
                        }

                        override fun onSuccess(message: String) {
                            CoroutineScope(Dispatchers.IO).launch {
                                addStoryRequest?.let { addVideoPostRecord(it) }
                            }
                        }
                    }
                )
                // On failure this only stops the service and sends no broadcast of its own.
                uploadService.uploadFileToS3(response.url, requestFile) {
                    // onDestroy broadcasts uploadFailed.
                    stopSelf()
                }
                    .onStart { }
                    .collect { response ->

                    }


            }
    }


    /**
     * A failed call broadcasts uploadFailed and calls stopSelf; the success branch also stops the
     * service.
     */
    suspend fun addVideoPostRecord(addStoryRequest: AddStoryRequest) {
        // The lambda is the error handler; collect runs only for a successful response.
        storyService.addStory(addStoryRequest)
        {
            intentToSend.action = "uploadFailed"
            intentToSend.putExtra("thumbPath", thumbPath)
            mLocalBroadcastManager.sendBroadcast(intentToSend)
            stopSelf()
        }
            .onStart { }
            .collect {
                // The event's content kind comes from mediaType: a value equal to
                // StoryType.VIDEO.type logs "video", anything else "image"; the !! throws if
                // mediaDetails is null.
                AppEventsManager.logEvent(
                    CreateContentEvent(
                        "story", if(addStoryRequest.mediaDetails!!.mediaType == StoryType.VIDEO.type)  {
                            "video"
                        }
                        else {
                            "image"
                        }
                    )
                )
                intentToSend.action = "storyUploadSuccess"
                intentToSend.putExtra("thumbPath", thumbPath)
                mLocalBroadcastManager.sendBroadcast(intentToSend)
                // A sticky post keeps the event, so subscribers that register later still receive
                // the latest AddStoryEvent.
                EventBus.getDefault().postSticky(AddStoryEvent())

                stopSelf()
            }
    }


    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so isInstanceCreated reports whether a service
         * instance is currently alive.
         */
        private var instance: UploadStoryService? = null
        fun isInstanceCreated(): Boolean {
            return instance != null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        intentToSend.action = "uploadFailed"
        intentToSend.putExtra("thumbPath", thumbPath)
        mLocalBroadcastManager.sendBroadcast(intentToSend)
    }

    private fun createNotificationChannel() {
        // Channels exist only on Android O and later; creating the same ID on each start does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val manager =
                getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Returns null, so the service cannot be bound and is used only through start intents.
     */
    override fun onBind(p0: Intent?): IBinder? = null

}

/*
 * A foreground service that uploads a post's media file (a video, or an image when the post type
 * says so) to a link it first requests, then records the post and reports progress and the outcome
 * through local broadcasts. onStartCommand reads the request, file paths and post type from the
 * intent extras, shows a progress notification and starts the upload on an IO coroutine. Each
 * upload method fetches a link, sets the request's media URL, streams the file through a
 * progress-reporting body and, on success, calls addVideoPostRecord. Every broadcast reuses the
 * one intentToSend object. When the service stops without a "postUploadSuccess" action, onDestroy
 * reports it as a failure.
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
import com.live.optube.data.repository.PostsRepositoryImpl
import com.live.optube.data.repository.UploadRepositoryImp
import com.live.optube.data.repository.VideoRepositoryImpl
import com.live.optube.features.main.homevideos.models.request.AddVideoRequest
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.main.posts.models.request.AddPostRequest
import com.live.optube.features.main.posts.views.AddPostType
import com.live.optube.features.main.posts.views.PostType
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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.RequestBody

@AndroidEntryPoint
class UploadVideoPostService : Hilt_UploadVideoPostService() {
    private var videoPath: String? = null
    private var thumbPath: String? = null
    private var addPostType: String? = null
    /**
     * This one Intent is changed and re-sent for every broadcast. Its action and extras stay from
     * one send to the next, so the earlier "progress" value still rides along on later failure or
     * success broadcasts.
     */
    val intentToSend = Intent()
    lateinit var mLocalBroadcastManager:LocalBroadcastManager
    /**
     * The channel that createNotificationChannel registers and the Android O+ builder uses must
     * share this id, or the notification has no valid channel.
     */
    val CHANNEL_ID = "ForegroundServiceChannel"
    var addPostRequest: AddPostRequest? = null
        @Inject
        lateinit var videosRepository: VideoRepositoryImpl

        @Inject
        lateinit var postsRepository: PostsRepositoryImpl

        @Inject
        lateinit var uploadService: UploadRepositoryImp

    lateinit var notificationManager:NotificationManager
    lateinit var notification: Notification.Builder

    override fun onCreate() {
        super.onCreate()
        // Android calls onCreate before onStartCommand, so the broadcast manager exists before any
        // upload callback uses it.
        mLocalBroadcastManager= LocalBroadcastManager.getInstance(this)
        // This is cleared in onDestroy, so isInstanceCreated reports true only while the service
        // is alive.
        instance = this
    }

    override fun onStartCommand(
        intent: Intent,
        flags: Int,
        startId: Int
    ): Int {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This removes every notification this app is showing, including ones left from an earlier
        // upload, before the new foreground notification appears.
        notificationManager.cancelAll()
        addPostRequest = intent.extras?.getParcelable("addPostRequest")
        // Progress broadcasts go out under this action. The error, failure and success paths
        // replace it later.
        intentToSend.action="uploadPostVideo"
        videoPath = intent.extras?.getString("videoPath")
        thumbPath = intent.extras?.getString("thumbPath")
            addPostType = intent.extras?.getString("addPostType")
        createNotificationChannel()

        val notificationIntent = Intent(this, PostVideoActivity::class.java)
        val pendingIntent: PendingIntent

        // Android 12 and later need an explicit mutability flag on a PendingIntent. Older versions
        // get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,0
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The progress bar is determinate, with a maximum of 100 and a start value of 0. Only
            // Android O and later take a channel id in the builder.
            notification = Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Uploading Video")
                .setContentText("please wait we are uploading")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setProgress(100,0,false)
        }else{
            notification = Notification.Builder(this)
                .setContentTitle("Uploading Video")
                .setContentText("please wait we are uploading")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setProgress(100,0,false)
        }
        // This makes the service a foreground service, with notification id 1, before any upload
        // work starts.
        startForeground(1,    notification.build())

        // The upload runs in a new IO scope. An exact match on the image type string picks the
        // image upload. Any other value, null included, picks the video upload.
        CoroutineScope(Dispatchers.IO).launch {
            if(addPostType == AddPostType.IMAGE.type){
                uploadPostImage()
            }else{
                uploadPostVideo()

            }
        }
        // The system will not recreate the service after killing it. That fits, because a start
        // with no extras cannot upload.
        return START_NOT_STICKY
    }

    private suspend fun uploadPostVideo() {
        // For video posts the thumbnail field is set to an empty string. Nothing changes when the
        // request or its mediaDetails is null.
        addPostRequest?.mediaDetails?.thumb =""
        // The link path is built from the VIDEOS file type and the video path. If the "videoPath"
        // extra was missing, the !! throws inside the coroutine.
        uploadService.getUploadPostLink(
            UploadLinksManager.getPostUploadPath(FileType.VIDEOS,videoPath!!),
            {
                 // If the link request fails, the service stops. onDestroy then sends the
                 // "uploadFailed" broadcast.
                 stopSelf()
            }
        ).onStart {
        }.collect { it ->
            addPostRequest?.mediaDetails?.mediaUrl = UploadLinksManager.postFilePath.toString()
            try {
                val file: File = File(videoPath!!)
                val body: RequestBody = ProgressRequestBody(file, "video",object : FileUploadCallback {
                    override fun onProgressUpdate(percentage: Int) {
                        // Each progress broadcast carries the percentage and the thumbnail path,
                        // so receivers can tell which upload it belongs to.
                        intentToSend.putExtra("progress",percentage)
                        intentToSend.putExtra("thumbPath",thumbPath)
                        mLocalBroadcastManager.sendBroadcast(intentToSend)
                    }

                    override fun onError(message: String) {
                        intentToSend.action="uploadFailed"
                        intentToSend.putExtra("thumbPath",thumbPath)
                        mLocalBroadcastManager.sendBroadcast(intentToSend)
                        // After this broadcast, stopSelf leads to onDestroy, which sends
                        // "uploadFailed" once more because the action is not "postUploadSuccess".
                        stopSelf()
                    }

                    override fun onSuccess(message: String) {
                        // addVideoPostRecord suspends but this callback does not, so a separate IO
                        // coroutine runs it.
                        CoroutineScope(Dispatchers.IO).launch {
                            addPostRequest?.let { addVideoPostRecord(it) }
                        }
                    }

                })
                // The file is sent to the URL from the link response. The empty collect only
                // drives the flow. The lambda handles a failed transfer.
                uploadService.uploadFileToS3(it.url,body,  {
                    intentToSend.action="uploadFailed"
                    intentToSend.putExtra("thumbPath",thumbPath)
                    mLocalBroadcastManager.sendBroadcast(intentToSend)
                    stopSelf()

                }).onStart {}.collect{

            }
            } catch (e: Exception) {
                // Any exception in building or sending the body stops the service. onDestroy then
                // reports the failure.
                stopSelf()
            }
        }
    }


    /**
     * Image posts use thumbPath as the file to upload, under the IMAGES file type. Unlike the
     * video path, this code is not wrapped in a try block.
     */
    private suspend fun uploadPostImage() {

        uploadService.getUploadPostLink(
            UploadLinksManager.getPostUploadPath(FileType.IMAGES,thumbPath!!),
            {
                stopSelf()
            }
        ).onStart {
        }.collect { it ->
            addPostRequest?.mediaDetails?.mediaUrl = UploadLinksManager.postFilePath.toString()
            val file: File = File(thumbPath!!)
            val body: RequestBody = ProgressRequestBody(file, "video",object : FileUploadCallback {
                override fun onProgressUpdate(percentage: Int) {
                    intentToSend.putExtra("progress",percentage)
                    intentToSend.putExtra("thumbPath",thumbPath)
                    mLocalBroadcastManager.sendBroadcast(intentToSend)
                }

                override fun onError(message: String) {
                    intentToSend.action="uploadFailed"
                    intentToSend.putExtra("thumbPath",thumbPath)
                    mLocalBroadcastManager.sendBroadcast(intentToSend)
                    stopSelf()
                }

                override fun onSuccess(message: String) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // A finished image upload records the post through the same method as a
                        // video.
                        addPostRequest?.let { addVideoPostRecord(it) }
                    }
                }

            })
            uploadService.uploadFileToS3(it.url,body,  {
                intentToSend.action="uploadFailed"
                intentToSend.putExtra("thumbPath",thumbPath)
                mLocalBroadcastManager.sendBroadcast(intentToSend)
                stopSelf()
            }).onStart {}.collect{

            }
        }
    }

    /**
     * Stops the service when addUserPost emits. A failure broadcasts "uploadFailed" and stops it too.
     */
    internal suspend fun addVideoPostRecord(addPostRequest: AddPostRequest) {
        // If saving the post fails, the service broadcasts "uploadFailed" and stops.
        postsRepository.addUserPost(addPostRequest, {
            intentToSend.action="uploadFailed"
            intentToSend.putExtra("thumbPath",thumbPath)
            mLocalBroadcastManager.sendBroadcast(intentToSend)
            stopSelf()
        })
            .onStart {
            }
            .collect {
                // The content type is always logged as "video", and the audience is "subscribers"
                // only when postFor matches the subscribed type. For example, a public image post
                // logs ("video", "public").
                AppEventsManager.logEvent(
                    CreateContentEvent(
                        "video",
                        if (addPostRequest.postFor==PostType.SUBSCRIBED.type) "subscribers" else "public"
                    )

                )
                // Setting the success action before stopSelf is what stops onDestroy from sending
                // a failure broadcast.
                intentToSend.action="postUploadSuccess"
                intentToSend.putExtra("thumbPath",thumbPath)
                mLocalBroadcastManager.sendBroadcast(intentToSend)

                stopSelf()
            }
    }

    private suspend fun addVideoRecord(addVideoRequest: AddVideoRequest) {
        videosRepository.addVideo(addVideoRequest, {
        })
            .onStart {
            }
            .collect {
                stopSelf()
            }
    }



    /**
     * The service is only started, never bound, so binding returns no binder.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        instance=null
        // Stopping for any reason other than a saved post (link failure, upload error, exception
        // or a system stop) reaches this branch and reports "uploadFailed" with the thumbnail
        // path.
        if (intentToSend.action != "postUploadSuccess") {
            intentToSend.action="uploadFailed"
            intentToSend.putExtra("thumbPath",thumbPath)
            mLocalBroadcastManager.sendBroadcast(intentToSend)
        }

    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O on. Creating a channel with an id that is already
        // registered does not add a second one.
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
    companion object {
        private var instance: UploadVideoPostService? = null

        /**
         * Callers can check this to see whether an upload service is alive between its onCreate
         * and onDestroy.
         */
        fun isInstanceCreated(): Boolean {
            return instance != null
        }
    }
}

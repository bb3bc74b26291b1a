/*
 * A foreground service uploads one video file and then registers it as a video record.
 * onStartCommand reads the request, video path and thumbnail path from the start intent's extras,
 * shows a progress notification and launches getUploadLink on an IO coroutine scope. getUploadLink
 * fetches an upload link, streams the file through a ProgressRequestBody whose callbacks broadcast
 * progress, failure or success locally, and then passes the request to addVideoRecord. All
 * broadcasts reuse the shared intent field under a lock and send a copy each time, and onDestroy
 * cancels the scope and broadcasts a failure unless uploadSucceeded was set.
 */
package com.live.optube.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.live.optube.R
import com.live.optube.data.repository.UploadRepositoryImp
import com.live.optube.data.repository.VideoRepositoryImpl
import com.live.optube.features.main.homevideos.models.request.AddVideoRequest
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UploadVideoService : Hilt_UploadVideoService() {

    val CHANNEL_ID = "ForegroundServiceChannel"
    private var videoPath: String? = null
    private var addVideoRequest: AddVideoRequest? = null
    var thumbPath: String? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other children, and the IO
     * dispatcher keeps network and file work off the main thread; onDestroy cancels the scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Written from the upload coroutine and read in onDestroy on the main thread, so it is
     * volatile to make the write visible there.
     */
    @Volatile
    private var uploadSucceeded = false
    lateinit var notification: Notification.Builder
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var uploadService: UploadRepositoryImp

    @Inject
    lateinit var videosRepository: VideoRepositoryImpl
    /**
     * Shared by every broadcast, so extras build up across sends, e.g. a failure sent after
     * progress updates still carries the last progress value.
     */
    val intent = Intent()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Cleared again in onDestroy, so isInstanceCreated reports true only between onCreate and
        // onDestroy.
        instance = this
    }

    companion object {
        private var instance: UploadVideoService? = null

        fun isInstanceCreated(): Boolean {
            return instance != null
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        // Here intent is the start parameter, which shadows the intent field; if addVideoRequest
        // is absent, the upload still runs but no record is saved.
        addVideoRequest = intent.extras?.getParcelable("addVideoRequest")
        intent.action = "uploadVideProgress"
        videoPath = intent.extras?.getString("videoPath")
        thumbPath = intent.extras?.getString("thumbPath")
        createNotificationChannel()

        val notificationIntent = Intent(this, PostVideoActivity::class.java)
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is passed
        // there and no flag below it.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0, notificationIntent, 0
            )
        }
        // The channel constructor exists only from Android O; setProgress(100, 0, false) starts a
        // determinate bar at zero.
        notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("Uploading Video")
                .setContentText("please wait we are uploading")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
        } else {
            Notification.Builder(this)
                .setContentTitle("Uploading Video")
                .setContentText("please wait we are uploading")
                .setSmallIcon(R.drawable.ic_logo)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
        }

        // Calling startForeground promptly after a foreground start keeps the system from stopping
        // the service.
        startForeground(1, notification.build())
        serviceScope.launch {
            getUploadLink()
        }
        // START_NOT_STICKY means a killed service is not restarted, so an interrupted upload is
        // not resumed.
        return START_NOT_STICKY
    }

    private suspend fun getUploadLink() {
        addVideoRequest?.thumb = ""
        // Requires the videoPath extra; the link error callback stops the service, and onDestroy
        // then broadcasts the failure.
        uploadService.getUploadLink(
            fileKey = UploadLinksManager.getVideoUploadPath(
                FileType.VIDEOS,
                videoPath!!
            ),
            onError = {
                stopSelf()
            })
            .onStart {

            }
            .collect {
                // Read when the link flow emits, so the request records whatever
                // UploadLinksManager holds at that moment.
                addVideoRequest?.url = UploadLinksManager.filePath
                val file = File(videoPath!!)
                val requestBody = ProgressRequestBody(
                    file, "video", object :
                        FileUploadCallback {
                        override fun onProgressUpdate(percentage: Int) {
                            // The lock keeps this action and its extras from interleaving with
                            // another broadcast, such as the one in onDestroy, on the shared
                            // intent.
                            synchronized(intent) {
                                intent.action = "uploadVideProgress"
                                intent.putExtra("progress", percentage)
                                intent.putExtra("thumbPath", thumbPath)
                                // Sending a copy means later changes to the shared intent do not
                                // alter a broadcast already queued.
                                mLocalBroadcastManager.sendBroadcast(Intent(intent))
                            }
                        }

                        override fun onError(message: String) {
                            synchronized(intent) {
                                intent.action = "uploadFailed"
                                intent.putExtra("thumbPath", thumbPath)
                                mLocalBroadcastManager.sendBroadcast(Intent(intent))
                            }
                            // stopSelf leads to onDestroy, which sends a second uploadFailed
                            // broadcast because uploadSucceeded is still false.
                            this@UploadVideoService.stopSelf()
                        }

                        // The video record is saved below, once the file upload has returned.
                        override fun onSuccess(message: String) {
                            synchronized(intent) {
                                intent.action = "videoUploadSuccess"
                                intent.putExtra("thumbPath", thumbPath)
                                mLocalBroadcastManager.sendBroadcast(Intent(intent))
                            }
                        }
                    })

                uploadService.uploadFileToS3(
                    url = it.url,
                    image = requestBody,
                    onError = {
                        this.stopSelf()
                    }
                )
                    .onStart {

                    }
                    .collect {
                        // Set before stopSelf so that onDestroy skips its failure broadcast.
                        uploadSucceeded = true
                        addVideoRequest?.let { addVideoRecord(it) }
                        // Reached only after addVideoRecord returns; that method may already have
                        // stopped the service, and a repeated stopSelf has no further effect.
                        this.stopSelf()
                    }
            }
    }

    /**
     * Collects the add-video flow and, on each emission, logs a create-content event and stops the
     * service; its error callback does nothing, so a failed save leaves stopping to the caller.
     */
    suspend fun addVideoRecord(requestBody: AddVideoRequest) {
        videosRepository.addVideo(
            addVideoRequest = requestBody,
            onError = {

            }
        )
            .onStart {

            }
            .collect {
                AppEventsManager.logEvent(CreateContentEvent("video", null))
                this.stopSelf()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Cancelling the scope ends any upload or save still in progress.
        serviceScope.cancel()
        // This broadcast is sent on every destroy unless the upload reported success.
        if (!uploadSucceeded) {
            synchronized(intent) {
                intent.action = "uploadFailed"
                intent.putExtra("thumbPath", thumbPath)
                mLocalBroadcastManager.sendBroadcast(Intent(intent))
            }
        }
    }

    /**
     * Needed only from Android O; creating a channel whose ID already exists does not create a
     * duplicate, so this is safe to repeat on every start.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID, "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Assigned in onCreate, which runs before onStartCommand, so every broadcast path can use it.
     */
    lateinit var mLocalBroadcastManager: LocalBroadcastManager
}

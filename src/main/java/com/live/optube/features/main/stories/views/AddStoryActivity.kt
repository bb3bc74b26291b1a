/*
 * Shows a picked image or video as a story preview and hands the chosen file to UploadStoryService
 * as a foreground service. The media arrives through intent extras: a "videoPath" string read in
 * initArgs, or a "mediaPath" Uri with an "isVideo" flag read in onCreate. onMediaPicked handles
 * later picks. storyType picks the path: a video gets a thumbnail from getThumb and plays in an
 * ExoPlayer built by initVideoPlayer, while an image loads into ivPostImage with the player paused
 * and hidden. The upload button reads selectedFile, thumbPath and storyType from this shared
 * state.
 */
package com.live.optube.features.main.stories.views

import android.content.Intent
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.databinding.ActivityAddStoryBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseMediaActivity
import com.live.optube.features.main.posts.views.AddPostType
import com.live.optube.features.main.stories.models.SoundDetails
import com.live.optube.features.main.stories.models.requests.AddStoryRequest
import com.live.optube.features.main.stories.models.requests.StoryMediaDetails
import com.live.optube.global.THUMB_FOLDER
import com.live.optube.services.UploadStoryService
import com.live.optube.utils.FileUtils
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class AddStoryActivity : Hilt_AddStoryActivity() {

    /**
     * Created lazily on first use, which is setContentView in onCreate, so every later access
     * returns the same views.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAddStoryBinding.inflate(layoutInflater)
    }

    private val cameraConfig: CameraConfig by inject()

    var mediaPath: Uri? = null
    var isVideo: Boolean? = null
    /**
     * Assigned by the end of onCreate, either by initArgs for a "videoPath" extra or by one of the
     * two branches there; onMediaPicked reads it, so it must not run before that.
     */
    lateinit var storyType: StoryType

    /**
     * Path of the video to play; once initArgs sets it, onCreate also skips its image branch.
     */
    private var boomRangVideoPath: String ?= null
    private var simpleExoPlayer: ExoPlayer?= null
    /**
     * Set only when getThumb gets a bitmap; otherwise it keeps its earlier value, which starts as
     * null.
     */
    private var thumbPath: String?= null
    /**
     * The file sent for upload; the add button will not start the service while this is null.
     */
    private var selectedFile:File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isMeshiPicker = true
        setContentView(binding.root)
        // Runs before the mediaPath branch below, which then reassigns storyType, selectedFile and
        // the player, except that a "videoPath" extra alone skips the image branch.
        initArgs()
        initToolbar()
        initListeners()
        mediaPath = intent.getParcelableExtra("mediaPath")
        isVideo = intent.extras?.getBoolean("isVideo")
        if (isVideo == true) {
            storyType = StoryType.VIDEO
            // A video Uri's path is used directly as a file path, whereas image Uris go through
            // FileUtils.from.
            selectedFile = File(mediaPath?.path)
            binding.ivPostImage.hideView()
            boomRangVideoPath = selectedFile?.absolutePath
            getThumb()
            initVideoPlayer()
        } else if (boomRangVideoPath == null) {
            storyType = StoryType.IMAGE
            selectedFile = FileUtils.from(applicationContext, mediaPath!!)
            binding.ivPostImage.showView()
            simpleExoPlayer?.playWhenReady = false
            binding.playerview.hideView()
            binding.ivPostImage.loadImage(mediaPath.toString())
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The handling follows the storyType set in onCreate, not the mediaType argument.
     */
    override fun onMediaPicked(mediaURI: Uri, mediaType: Int) {
        if (storyType == StoryType.VIDEO) {
            selectedFile = File(mediaURI.path)
        } else {
            selectedFile = FileUtils.from(applicationContext, mediaURI)
        }
        when (storyType) {
            StoryType.IMAGE -> {
                binding.ivPostImage.showView()
                simpleExoPlayer?.playWhenReady = false
                binding.playerview.hideView()
                binding.ivPostImage.loadImage(selectedFile?.absolutePath)
            }
            StoryType.VIDEO -> {
                binding.ivPostImage.hideView()
                boomRangVideoPath = selectedFile?.absolutePath
                getThumb()
                initVideoPlayer()

            }
            else -> Unit
        }

    }

    /**
     * Writes a full-screen thumbnail of selectedFile to THUMB_FOLDER under a name built from the
     * current time in milliseconds, for example 12345.png at 12345 ms; if no bitmap comes back,
     * thumbPath is left unchanged.
     */
    private fun getThumb() {
        val bitmap = ThumbnailUtils.createVideoThumbnail(
            selectedFile?.absolutePath ?: "",
            MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        )
        bitmap?.let {
            thumbPath = FileUtils.writeBitmapToFile(
                THUMB_FOLDER + Calendar.getInstance().timeInMillis + ".png",
                it
            ).absolutePath
        }
    }


    /**
     * Sets up the video state and starts playback when the "videoPath" extra is present; without
     * it nothing changes here.
     */
    private fun initArgs() {
        intent?.extras?.let {
            val path = it.getString("videoPath")
            if (path != null) {
                boomRangVideoPath = path
                storyType = StoryType.VIDEO
                selectedFile = File(path)
                getThumb()
                binding.playerview.showView()
                initVideoPlayer()
            }
        }
    }

    private fun initToolbar() {

    }

    /**
     * Releases the player before super and clears the reference so nothing uses it after
     * destruction.
     */
    override fun onDestroy() {
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        super.onDestroy()
    }

    /**
     * Releases any existing player first so repeated picks do not leave players running, then
     * builds a new one for boomRangVideoPath that starts playing as soon as it is ready because
     * playWhenReady is true.
     */
    private fun initVideoPlayer() {
        binding.playerview.showView()
        simpleExoPlayer?.release()
        simpleExoPlayer = ExoPlayer.Builder(binding.playerview.context).build()
        val video: Uri = Uri.parse(boomRangVideoPath)
        val ds = DefaultDataSourceFactory(this, "MyExoplayer")
        val videoSource: MediaSource =
            ProgressiveMediaSource.Factory(ds).createMediaSource(MediaItem.fromUri(video))
        simpleExoPlayer?.prepare(videoSource)
        binding.playerview.player = simpleExoPlayer
        simpleExoPlayer?.playWhenReady = true
    }

    private fun initListeners() {
        binding.btAddStory.setOnClickListener {

            // Only one upload runs at a time: while the service reports an instance, a tap only
            // shows a toast.
            if (UploadStoryService.isInstanceCreated()) {
                toast("Please wait finish uploading current story!")
            } else {
                if (selectedFile != null) {
                    val intent = Intent(this, UploadStoryService::class.java)

                    intent.putExtra("addStoryRequest", prepareStoryRequest())
                    intent.putExtra("addSoryType", storyType.type)
                    // Carries the selected file path under this key for images as well as videos.
                    intent.putExtra("videoPath", selectedFile?.absolutePath)
                    // When the type string equals AddPostType.VIDEO's, the generated thumbnail is
                    // sent; otherwise the image file serves as its own thumbnail.
                    if (storyType.type == AddPostType.VIDEO.type) {
                        intent.putExtra("thumbPath", thumbPath)
                    } else {
                        intent.putExtra("thumbPath", selectedFile?.absolutePath)
                    }
                    ContextCompat.startForegroundService(this, intent)
                    // The activity closes right after the hand-off, and the upload carries on in
                    // the service.
                    finish()
                } else {
                    toast(getString(R.string.please_select_image_or_video))
                }
            }
        }

    }

    /**
     * Fills in only the media type from storyType: caption is null, URL and thumb are empty
     * strings and the sound details hold empty strings, while the file paths travel as separate
     * intent extras.
     */
    private fun prepareStoryRequest(): AddStoryRequest {
        return AddStoryRequest(
            caption = null,
            mediaDetails = StoryMediaDetails(
                mediaType = storyType.type,
                mediaUrl = "",
                thumb = "",
                soundData = SoundDetails("", ""),
            ),
            toHls = true
        )
    }
}

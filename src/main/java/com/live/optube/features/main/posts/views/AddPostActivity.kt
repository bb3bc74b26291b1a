/*
 * Composes a new image or video post, or edits the text and audience of an existing post. onCreate
 * reads the intent extras first, so edit mode can reconfigure the form before the listeners and
 * the update observer are wired. Picking media stores the file, its type and its pixel size, and
 * for a video also a saved thumbnail. For a new post, the post button packs these into an
 * AddPostRequest, hands it to UploadVideoPostService as a foreground service and closes. In edit
 * mode the button sends an update through PostsViewModel instead, and the observed result posts a
 * sticky PostEvent and finishes.
 */
package com.live.optube.features.main.posts.views

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.live.optube.R
import com.live.optube.databinding.ActivityAddPostBinding
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.PostEvent
import com.live.optube.eventbus.PostEventType
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showProgress
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.main.posts.models.request.AddPostRequest
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.models.response.PostMediaDetails
import com.live.optube.features.main.posts.viewmodels.PostsViewModel
import com.live.optube.data.repository.PostsRepositoryImpl
import com.live.optube.global.THUMB_FOLDER
import com.live.optube.managers.ApplicationManager
import com.live.optube.services.UploadVideoPostService
import com.live.optube.utils.FileUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

const val ADD_POST_VIDEO_UPLOAD_PROGRESS_ACTION = "uploadPostVideo"

@AndroidEntryPoint
class AddPostActivity : Hilt_AddPostActivity() {
    /**
     * Inflated on first access, inside setContentView; NONE skips synchronization because only the
     * main thread touches the views.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAddPostBinding.inflate(layoutInflater) }
    private val postsViewModel: PostsViewModel by viewModels()

    /**
     * The picked media file; while it is null, a new post is rejected.
     */
    private var selectedFile: File? = null
    /**
     * Saved video thumbnail path; it is sent only for video posts, because images send their own
     * file as the thumbnail.
     */
    private var thumbPath: String? = null

    /**
     * Pixel size sent in PostMediaDetails; it stays 0 until an image is measured or a video
     * thumbnail is created.
     */
    private var width:Int?=0
    private var height:Int?=0

    /**
     * Set by onMediaPicked; its type string becomes both the request's media type and the
     * addPostType extra.
     */
    private var addPostType: AddPostType? = null

    private var isEdit: Boolean = false
    private var post: Post? = null
    /**
     * Index of the edited post, echoed back in the PostEvent.
     */
    private var postPosition: Int? = null

    @Inject
    lateinit var postsRepository: PostsRepositoryImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs before the other init steps, so edit mode has already hidden the media pickers and
        // filled in the description.
        initArgs()
        initToolbar()
        initListener()
        initObservables()
        initView()
    }

    private fun initView() {
        // Requires ApplicationManager.userDetails to be set; otherwise the !! throws when the
        // screen opens.
        binding.ivUserImage.loadImage(ApplicationManager.userDetails!!.profilePictureUrl)
        binding.tvUserName.text = ApplicationManager.userDetails!!.userName
    }

    private fun initObservables() {
        postsViewModel.updatePost.observe(this, ::onUpdateLiveDataRecived)
    }

    private fun onUpdateLiveDataRecived(noData: NoData) {
        // Sticky, so a subscriber that registers after this activity finishes still receives it;
        // post already carries the new contentText set by the button handler.
        EventBus.getDefault().postSticky(
            postPosition?.let {
                PostEvent(
                    it,
                    PostEventType.UPDATE,
                    post
                )
            }
        )
        finish()

    }

    private fun initArgs() {
        val bundle = this.intent.extras
        if (bundle != null) {
            // Missing keys fall back to false, null and 0, so an absent position becomes 0.
            isEdit = bundle.getBoolean("isEdit")
            post = bundle.getParcelable("post")
            postPosition = bundle.getInt("position")

            if (isEdit) {
                // INVISIBLE keeps the buttons' layout space; in edit mode only the text and the
                // audience can change.
                binding.btPickVideo.visibility = View.INVISIBLE
                binding.btPickImage.visibility = View.INVISIBLE
                binding.etDescription.setText(post?.contentText)
                binding.btPost.text = getString(R.string.update)
            }
        }
    }

    private fun initListener() {
        binding.btPickImage.setOnClickListener {
            startImageCapture()
        }

        binding.toolBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btPickVideo.setOnClickListener {
            startVideoPicker()
        }

        binding.ivRemove.setOnClickListener {
            // With no file, the post button rejects a new post until media is picked again;
            // addPostType, thumbPath and the dimensions keep their old values.
            selectedFile = null
            binding.ivThumb.showView(false)
            binding.ivRemove.showView(false)
            var layoutparam = binding.etDescription.layoutParams as ConstraintLayout.LayoutParams
            // Pins the description to the parent's end and drops its top constraint once the
            // thumbnail is hidden.
            layoutparam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutparam.topToTop = ConstraintLayout.LayoutParams.UNSET
            binding.etDescription.layoutParams = layoutparam
        }

        binding.btPost.setOnClickListener {

            // Only one upload at a time: while the service instance exists, both new posts and
            // edits are refused.
            if (UploadVideoPostService.isInstanceCreated()) {
                toast("Please wait finish uploading current post!")
                return@setOnClickListener
            }

            if (!isEdit) {
                // A new post needs both a description and a picked file.
                if (binding.etDescription.text.isNullOrEmpty() || selectedFile == null) {
                    toast(getString(R.string.please_fill_all_fields))
                    return@setOnClickListener
                }

                val intent =
                    Intent(
                        this@AddPostActivity,
                        UploadVideoPostService::class.java
                    )
                intent.putExtra(
                    "addPostRequest",
                    preparePostRequest()
                )
                intent.putExtra("addPostType", addPostType?.type)
                intent.putExtra("videoPath", selectedFile?.absolutePath)
                // A video sends the extracted thumbnail; an image sends its own file path as the
                // thumbnail.
                if (addPostType?.type == AddPostType.VIDEO.type) intent.putExtra(
                    "thumbPath",
                    thumbPath
                ) else intent.putExtra(
                    "thumbPath",
                    selectedFile?.absolutePath
                )
                // The foreground service keeps the upload running after this activity finishes on
                // the next line.
                ContextCompat.startForegroundService(this@AddPostActivity, intent)
                finish()

            } else {
                // Reuses the existing post's media type, URL and thumb; width and height come from
                // this activity's fields.
                val mediaDetails =
                    PostMediaDetails(
                        post?.mediaDetails?.mediaType.toString(),
                        post?.mediaDetails?.mediaUrl.toString(),
                        post?.mediaDetails?.thumb.toString(),
                        width?.toDouble(),
                        height?.toDouble()
                    )

                // A checked swPublicVideo switch maps to SUBSCRIBED, and an unchecked one maps to
                // PUBLIC.
                val addVideoRequest = AddPostRequest(
                    mediaDetails = mediaDetails,
                    contentText = binding.etDescription.text.toString(),
                    postFor = (if (binding.swPublicVideo.isChecked) PostType.SUBSCRIBED.type else PostType.PUBLIC.type).toString(),
                    toHls = true
                )

                // The local post is updated before the request, so the PostEvent sent on success
                // carries the new text.
                post?.contentText = binding.etDescription.text.toString()
                binding.btPost.showProgress(true)
                postsViewModel.updatePost(post?.postId.toString(), addVideoRequest)
            }
        }
    }

    private fun preparePostRequest(): AddPostRequest {
        // The media URL and the thumb are left empty; only the type and the dimensions are known
        // here, for example "VIDEO" with 1080 by 1920 taken from its thumbnail.
        val mediaDetails =
            PostMediaDetails(
                addPostType?.type.toString(), "", "", width?.toDouble(), height?.toDouble()
            )
        return AddPostRequest(
            mediaDetails = mediaDetails,
            contentText = binding.etDescription.text.toString(),
            postFor = (if (binding.swPublicVideo.isChecked) PostType.SUBSCRIBED.type else PostType.PUBLIC.type).toString(),
            toHls = true
        )
    }

    override fun onMediaPicked(mediaURI: Uri, mediaType: Int) {
        // A mediaType of 2 is treated as video, and every other value as image.
        addPostType = if (mediaType == 2) AddPostType.VIDEO else AddPostType.IMAGE
        // Falls back to a File built from the URI's path when FileUtils.from returns null.
        this.selectedFile = FileUtils.from(this, mediaURI) ?: File(mediaURI.path)
        if (selectedFile == null) return
        binding.ivThumb.loadImage(selectedFile?.absolutePath)
        binding.ivThumb.showView()
        binding.ivRemove.showView()
        var layoutparam = binding.etDescription.layoutParams as ConstraintLayout.LayoutParams
        // Makes the description end where the thumbnail starts; the remove button undoes this by
        // pinning it to the parent again.
        layoutparam.endToStart = R.id.ivThumb
        binding.etDescription.layoutParams = layoutparam
        if (mediaType == 2) {
            getThumb()
        } else {
            val options = BitmapFactory.Options()
            // A bounds-only decode reads the size without allocating pixels, so a 4000x3000 photo
            // sets width 4000 and height 3000; if decoding fails, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(selectedFile!!.absolutePath, options)
            width = options.outWidth
            height = options.outHeight
        }
    }

    private fun getThumb() {
        val thumb = ThumbnailUtils.createVideoThumbnail(
            selectedFile?.absolutePath ?: "",
            MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        )
        // If no thumbnail can be made, thumbPath and the dimensions keep their previous values.
        if (thumb != null) {
            // The file name is the current time in milliseconds, so each video pick writes a new
            // PNG under THUMB_FOLDER.
            val thumbFile = FileUtils.writeBitmapToFile(
                THUMB_FOLDER + Calendar.getInstance().timeInMillis + ".png",
                thumb
            )
            width = thumb.width
            height = thumb.height
            thumbPath = thumbFile.absolutePath
        }
    }

    private fun initToolbar() {
        binding.toolBar.toolbarTitle.text = getString(R.string.post)
    }
}

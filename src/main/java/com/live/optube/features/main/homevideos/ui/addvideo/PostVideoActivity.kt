/*
 * Lets the user review a recorded video before publishing it: the video path arrives as an intent
 * extra, a preview frame is shown and a thumbnail image is saved, and the user picks a
 * description, hashtags, a category and two switch options. Tapping Post packs these choices into
 * an AddVideoRequest and hands it, with the video and thumbnail paths, to UploadVideoService
 * running in the foreground. The activity then returns to MainActivity. Hashtag and category state
 * lives in the activity fields and is filled by callbacks from the bottom-sheet dialogs.
 */
package com.live.optube.features.main.homevideos.ui.addvideo

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.databinding.ActivityPostVideoBinding
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.toast
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectCategoryDialog
import com.live.optube.features.main.homevideos.dialogs.BottomSheetSelectHashTagsDialog
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.homevideos.models.request.AddVideoRequest
import com.live.optube.global.THUMB_FOLDER
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.HashTagsBuilder
import com.live.optube.services.UploadVideoService
import com.live.optube.utils.FileUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class PostVideoActivity : Hilt_PostVideoActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPostVideoBinding.inflate(layoutInflater) }
    /**
     * Read from the launching intent's "videoPath" extra; stays null if the extra is missing.
     */
    var videoPath: String? = null
    /**
     * Stays null when no preview bitmap or frame could be read, so the service then gets a null
     * "thumbPath" extra.
     */
    private var thumbPath: String? = null
    var selectedHashtags = arrayListOf<HashTag>()
    var selectedCategory: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before getThumb, which reads videoPath.
        initArgs()
        initToolBar()
        initDescriptionTextWatcher()
        initListeners()
        getThumb()
        initView()
    }

    private fun initView() {
        // Expects a signed-in user: the !! throws if getUserDetails() returns null.
        binding.ivUserImage.loadImage(ApplicationManager.getUserDetails()!!.profilePictureUrl)
        binding.tvUserName.text = ApplicationManager.getUserDetails()!!.userName
    }

    private fun initArgs() {
        videoPath = intent.extras?.getString("videoPath")
    }

    private fun initListeners() {
        // Swallow the enter key so the description stays on one line
        binding.etDescription.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_ENTER
        }

        binding.btPost.setOnClickListener {
            // Only one upload at a time: a running service instance blocks a new post.
            if (UploadVideoService.isInstanceCreated()) {
                toast("Please wait finish uploading current video!")
                return@setOnClickListener
            }
            Intent(this@PostVideoActivity, UploadVideoService::class.java).apply {
                // prepareVideo reads BanubaManager.sound here, before clearSound runs below, so
                // the request keeps the chosen sound.
                putExtra("addVideoRequest", prepareVideo())
                putExtra("videoPath", videoPath)
                putExtra("thumbPath", thumbPath)
                ContextCompat.startForegroundService(this@PostVideoActivity, this)
            }
            val intent = Intent(applicationContext, MainActivity::class.java)
            // With SINGLE_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are closed, rather than a new copy being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            BanubaManager.clearSound()
        }
    }

    private fun prepareVideo(): AddVideoRequest {
        // Built from the description text, the two switch states, the selected category and
        // hashtags, and the current Banuba sound.
        return AddVideoRequest(
            "",
            "",
            binding.etDescription.text.toString(),
            findViewById<Switch>(R.id.swPublicVideo).isChecked,
            selectedCategory,
            "IL",
            selectedHashtags,
            findViewById<Switch>(R.id.swAllowDuet).isChecked,
            BanubaManager.sound
        )
    }

    private fun getThumb() {
        val bMap = ThumbnailUtils.createVideoThumbnail(
            videoPath ?: "",
            MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
        )
        // The bitmap from ThumbnailUtils is used only for the on-screen preview and as a gate; the
        // saved thumbnail comes from a separate frame read below.
        if (bMap != null) {
            Glide.with(this)
                .load(bMap)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .centerCrop()
                .into(binding.ivThumb)
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(videoPath)
            val bitmap: Bitmap? = mediaMetadataRetriever.frameAtTime
            // Released straight after reading one frame to free the native retriever.
            mediaMetadataRetriever.release()
            val thumbFile = if (bitmap != null) {
                FileUtils.writeBitmapToFile(
                    THUMB_FOLDER + Calendar.getInstance().timeInMillis + ".png",
                    bitmap
                )
            } else null
            thumbPath = thumbFile?.absolutePath
        }
    }


    private fun initDescriptionTextWatcher() {
        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Updates on every edit, so the counter shows the current character count against
                // 150.
                binding.tvCounter.text = "${s?.length}/150"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.btHashtag.setOnClickListener {
            val bottomSheetSelectHashTagsDialog = BottomSheetSelectHashTagsDialog.newInstance()
            bottomSheetSelectHashTagsDialog.showSheet(
                supportFragmentManager,
                selectedHashtags
            ) { list ->
                selectedHashtags = list
                HashTagsBuilder.newInstance().buildPostHashTags(list, binding.flowHashTags) {
                }
            }
        }

        binding.selectCategoryBtn.setOnClickListener {

            BottomSheetSelectCategoryDialog.newInstance().apply {
                // Inside apply, this is the dialog, so the activity's fields need the qualified
                // this@PostVideoActivity.
                this.showSheet(supportFragmentManager, this@PostVideoActivity.selectedCategory) { category ->
                    this@PostVideoActivity.selectedCategory = category
                    binding.selectCategoryTxt.text = category
                }
            }
        }
    }

    private fun initToolBar() {
        binding.toolBar.toolbarTitle.text = getString(R.string.post)
        binding.toolBar.ivBack.setOnClickListener {
            // Back only closes this screen; nothing is uploaded.
            finish()
        }
    }
}

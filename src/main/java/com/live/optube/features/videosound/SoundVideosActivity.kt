/*
 * Shows one sound's details and a paginated grid of videos that use it, plays a preview of the
 * sound, and lets the user favourite it or download it and start a camera capture with it.
 * onCreate reads the Song from the intent, wires observers, then asks SoundVideosViewModel for the
 * sound details and the first page of videos; checkResponses renders only once both LiveData
 * values exist. Sounds with non-empty externalId and versionId get their mp3 URL on first play or
 * download from soundStripeViewModel and keep it in soundStripeSoundUrl, while other sounds use
 * soundInfo.url. The ExoPlayer is released in onPause and rebuilt in onResume, and favourite
 * changes are posted as sticky EventBus events.
 */
package com.live.optube.features.videosound

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.export.data.ExportResult
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.databinding.ActivitySoundVideosBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.UpdateVideoEvent
import com.live.optube.eventbus.UpdateVideoFavEvent
import com.live.optube.extensions.getGeneralDecoration
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.main.homevideos.models.response.Song
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.main.homevideos.ui.video.VideosListViewerActivity
import com.live.optube.features.main.homevideos.ui.video.VideosType
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel
import com.live.optube.features.videosound.adapters.GeneralVideosAdapter
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.features.videosound.models.SoundVideoListResponse
import com.live.optube.global.VIDEO_SOUND_FOLDER
import com.live.optube.global.VIDEO_SOUND_NAME
import com.live.optube.managers.DownloadManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.ProgressTracker
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class SoundVideosActivity : Hilt_SoundVideosActivity(), Player.Listener {
    /**
     * First accessed by setContentView in onCreate; LazyThreadSafetyMode.NONE does no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySoundVideosBinding.inflate(layoutInflater)
    }

    internal val soundVideosViewModel by viewModels<SoundVideosViewModel>()
    private val soundStripeViewModel by viewModels<SoundStripeViewModel>()

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var generalVideosAdapter: GeneralVideosAdapter
    private lateinit var loadingDialog: ProgressDialog
    /**
     * Read from the intent and only used as the position field of the posted UpdateVideoFavEvent.
     */
    private var videoPosition: Int = 0
    private var simpleExoPlayer: ExoPlayer? = null
    /**
     * Set only by onSoundDetailsResponseLiveDataReceived; onResume checks isInitialized because
     * details may not have arrived yet.
     */
    lateinit var soundInfo: SongDetails
    /**
     * Once resolved, play and download reuse this URL without another lookup, and onResume
     * rebuilds the player from it.
     */
    var soundStripeSoundUrl: String? = null
    /**
     * Seconds from the version attributes; startCapture turns it into milliseconds, so 30 becomes
     * 30000.
     */
    var duration: Long? = null

    /**
     * One-based page number, advanced before each further request and rolled back in
     * onErrorStateRecived if that request fails.
     */
    var page = 1
    val size = 10
    /**
     * Set by loadMoreItems, cleared by checkResponses or onErrorStateRecived, and read by the
     * scroll listener so it does not request two pages at once.
     */
    var isLoading = false

    private val cameraConfig: CameraConfig by inject()
    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as registerForActivityResult needs.
     */
    private val createVideoRequest =
        registerForActivityResult(IntegrationAppExportVideoContract()) { result ->
            when (result) {
                is ExportResult.Error -> {

                }

                ExportResult.Inactive -> {
                }

                is ExportResult.Success -> {
                    val intent = Intent(this, PostVideoActivity::class.java)
                    // Only the first exported video's sourceUri path is passed on, under the
                    // "videoPath" key.
                    intent.putExtra("videoPath", result.videoList[0].sourceUri.path)
                    startActivity(intent)
                }

                else -> {
                }
            }
        }

    private lateinit var sound: Song
    private lateinit var soundVideoListResponse: SoundVideoListResponse
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The "song_" extra must hold a Song; the !! and cast throw otherwise.
        intent.extras?.let { extra ->
            sound = extra.getParcelable<Parcelable>("song_")!! as Song
            videoPosition = extra.getInt("videoPosition")
        }

        // initRecycleView and initData must run before any response is handled, because
        // checkResponses appends to generalVideosAdapter and builds a scroll listener on
        // gridLayoutManager.
        initObservables()
        initListeners()
        setToolbarTitle()
        initRecycleView()
        initData()
        // The two requests are independent; whichever LiveData fills second triggers the render in
        // checkResponses.
        soundVideosViewModel.getSoundDetails(sound.id)
        soundVideosViewModel.getSoundVideos(sound.id, page, size)

        // Stops and releases the player before finishing, so the preview does not keep playing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                simpleExoPlayer?.playWhenReady = false
                simpleExoPlayer?.release()
                this@SoundVideosActivity.finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registering here also delivers any sticky UpdateVideoEvent posted while this screen was
        // stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        loadingDialog = ProgressDialog(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPostUpdated(updateVideoEvent: UpdateVideoEvent) {
        generalVideosAdapter.updateVideoDetails(updateVideoEvent)
        // Only this UpdateVideoEvent is cleared, so the favourite events posted below stay
        // pending.
        EventBus.getDefault().removeStickyEvent(updateVideoEvent)
    }

    /**
     * totalCount and size are handed to PaginationScrollListener; isLastPage is always false here,
     * so the listener decides from the counts when to load.
     */
    private fun initRecycleViewScroll(totalCount: Int) {
        binding.rcSoundVideos.addOnScrollListener(object : PaginationScrollListener(
            gridLayoutManager,
            totalCount, size
        ) {
            override fun isLastPage(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                isLoading = true
                // Pre-increment means the request after page 1 asks for page 2; on failure
                // onErrorStateRecived sets page back to 1.
                soundVideosViewModel.getSoundVideos(soundInfo.id, ++page, size)
            }

            override val currentPage: Int get() {
                return page
            }
        })
    }

    private fun setToolbarTitle() {
        binding.includeToolbar.toolbarTitle.text = "Sounds"
    }

    private fun initListeners() {
        binding.ivPlaySound.setImageResource(R.drawable.ic_video_play)
        binding.ivPlaySound.setOnClickListener {
            // Version-backed sounds look up their mp3 URL once, matching the included entry whose
            // id equals versionId, then prepare and play; other sounds just toggle the player
            // checkResponses prepared.
            if (soundInfo.externalId.isNotEmpty() && soundInfo.versionId.isNotEmpty()) {
                if (soundStripeSoundUrl != null) {
                    startPlay(soundStripeSoundUrl!!)
                    return@setOnClickListener
                }
                soundStripeViewModel.getSoundStripeSongDetails(soundInfo.externalId) { songDetails, _ ->
                    if (songDetails != null) {
                        songDetails.included?.firstOrNull { it.id == soundInfo.versionId }?.let { songVersion ->
                            soundStripeSoundUrl = songVersion.attributes.versions!!.mp3
                            // View and player calls are wrapped in runOnUiThread, so they run on
                            // the main thread whatever thread the lookup callback uses.
                            runOnUiThread {
                                // The bar's max is in seconds, matching what ProgressTracker sets;
                                // 100 is used when the version has no duration.
                                binding.progress.max =
                                    songVersion.attributes.duration?.toInt() ?: 100
                                duration = songVersion.attributes.duration?.toLong()
                                binding.tvDuration.text =
                                    "${songVersion.attributes.duration?.toInt()} sec"
                                prepareMediaPlayer(soundStripeSoundUrl!!)
                                startPlay(soundStripeSoundUrl!!)
                            }
                        }
                    }

                }
            } else {
                // In seconds, as the progress that ProgressTracker sets.
                binding.progress.max = simpleExoPlayer?.duration?.toInt()?.div(1000) ?: 100
                startPlay(soundInfo.url)
            }
        }
        binding.includeToolbar.ivBack.setOnClickListener { finish() }
        binding.btnUseThisSound.setOnClickListener {
            // Capture needs both camera and storage permissions; when they are missing a bottom
            // sheet is shown first, and capture starts only if the request is granted.
            if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
                downloadSoundAndStartCapture()

            } else {
                showPermissionBottomSheet {
                    PermissionUtils.requestCameraAndStoragePermissions(this) { isGranted ->
                        if (isGranted) {
                            downloadSoundAndStartCapture()
                        }

                    }
                }
            }

        }
        binding.btnAddToFav.setOnClickListener {
            // The flag is flipped before the request, and onAddToFavouriteLiveDataReceived reads
            // it to choose the icon and the event it posts.
            if (soundInfo.addedToFavorite == true) {
                soundInfo.addedToFavorite = false
                soundVideosViewModel.removeSoundFromFavourite(soundInfo.id)
            } else {
                soundInfo.addedToFavorite = true
                soundVideosViewModel.addToFavourite(soundInfo.id)
            }
        }
    }

    /**
     * Toggles playWhenReady and the icon; with no player, the safe-call comparison is not false,
     * so the else branch runs, showing the play icon and doing nothing else.
     */
    fun startPlay(url: String) {
        if (simpleExoPlayer?.playWhenReady == false) {
            binding.ivPlaySound.setImageResource(R.drawable.ic_video_pause)
            simpleExoPlayer?.playWhenReady = true
        } else {
            binding.ivPlaySound.setImageResource(R.drawable.ic_video_play)
            simpleExoPlayer?.playWhenReady = false
        }
    }

    /**
     * Resolves the URL the same way as the play button does, but ends in startDownload instead of
     * startPlay.
     */
    fun downloadSoundAndStartCapture() {
        if (soundInfo.externalId.isNotEmpty() && soundInfo.versionId.isNotEmpty()) {
            if (soundStripeSoundUrl != null) {
                startDownload(soundStripeSoundUrl!!)
                return
            }
            soundStripeViewModel.getSoundStripeSongDetails(soundInfo.externalId) { songDetails, _ ->
                if (songDetails != null) {
                    songDetails.included?.firstOrNull { it.id == soundInfo.versionId }?.let { songVersion ->
                        soundStripeSoundUrl = songVersion.attributes.versions!!.mp3
                        runOnUiThread {
                            binding.progress.max = songVersion.attributes.duration?.toInt() ?: 100
                            duration = songVersion.attributes.duration?.toLong()
                            binding.tvDuration.text = "${songVersion.attributes.duration?.toInt()} sec"
                            prepareMediaPlayer(soundStripeSoundUrl!!)
                            startDownload(soundStripeSoundUrl!!)
                        }
                    }
                }

            }
        } else {
            startDownload(soundInfo.url)
        }

    }

    /**
     * The dialog's progress is a whole percent computed in Long before narrowing, for example
     * 512000 * 100 / 2048000 = 25.
     */
    private fun startDownload(url: String) {
            loadingDialog.show()
            loadingDialog.enableProgress()
            DownloadManager.startDownload(
                url = url,
                soundsFolderPath = VIDEO_SOUND_FOLDER,
                fileName = VIDEO_SOUND_NAME,
                onProgress = { progress, _ ->
                    loadingDialog.setPorgress((progress.currentBytes * 100 / progress.totalBytes).toInt()
                    )
                },
                onDownloadComplete = {
                    loadingDialog.dismiss()
                    startCapture(BanubaManager.addFileAtStart(it))
                },
                onError = {
                    loadingDialog.dismiss()
                })
    }

    private fun startCapture(path: String) {
        // Caps recording at the sound's length in milliseconds: a resolved version of 30 seconds
        // gives 30000; otherwise the player's duration is used, so a player must exist here or the
        // !! throws.
        cameraConfig.maxRecordedTotalVideoDurationMs =
            if (soundStripeSoundUrl != null && duration != null) duration!! * 1000 else simpleExoPlayer?.duration!!
        // The last two AddSong arguments are passed as null.
        val song = AddSong(
            soundInfo.id, soundInfo.name,
            soundInfo.url,
            soundInfo.image, null, null
        )
        BanubaManager.setSound(song)
        // Launching through createVideoRequest brings the export result back to its callback.
        BanubaManager.startWithSound(
            this,
            BanubaManager.getTrackData(song.name.toString(), Uri.parse(path)),
            createVideoRequest
        )
    }

    /**
     * All observers are bound to this activity's lifecycle, so callbacks arrive only while it is
     * started.
     */
    private fun initObservables() {
        with(soundVideosViewModel) {
            isLoading().observe(this@SoundVideosActivity, ::onLoadingStateChanged)
            apiErrorLiveData.observe(this@SoundVideosActivity, ::onErrorStateRecived)
            videoList.observe(this@SoundVideosActivity, ::onVideoLiveDataReceived)
            addToFavourite.observe(this@SoundVideosActivity, ::onAddToFavouriteLiveDataReceived)
            soundDetailsResponse.observe(
                this@SoundVideosActivity,
                ::onSoundDetailsResponseLiveDataReceived
            )
        }
    }

    /**
     * Rendering waits in checkResponses until the video list has also arrived.
     */
    private fun onSoundDetailsResponseLiveDataReceived(songDetails: SongDetails) {
        soundInfo = songDetails
        binding.btnAddToFav.setImageResource(
            if (soundInfo.addedToFavorite == true) R.drawable.ic_selected_favorite
            else R.drawable.ic_bookmark_empty
        )
        checkResponses()

    }

    /**
     * Runs for any failed request, including details and favourite calls; only a pending page
     * request has its page rolled back.
     */
    private fun onErrorStateRecived(apiError: ApiError?) {
        // A failed further page is requested again on the next scroll
        if (isLoading) {
            isLoading = false
            page--
        }
        binding.pbLoadingVideos.hideView()
        Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_SHORT).show()
    }

    private fun onLoadingStateChanged(loading: Boolean?) {

    }

    /**
     * NoData carries nothing, so the icon and event follow the flag set when the button was
     * tapped.
     */
    private fun onAddToFavouriteLiveDataReceived(soundFavouriteResponse: NoData) {
        if (soundInfo.addedToFavorite == true) {
            binding.btnAddToFav.setImageResource(R.drawable.ic_selected_favorite)
            // postSticky keeps the event for subscribers that register later.
            EventBus.getDefault().postSticky(
                UpdateVideoFavEvent(
                    position = videoPosition,
                    isFavoriteSound = true
                )
            )
        } else {
            binding.btnAddToFav.setImageResource(R.drawable.ic_bookmark_empty)
            EventBus.getDefault().postSticky(
                UpdateVideoFavEvent(
                    position = videoPosition,
                    isFavoriteSound = false
                )
            )

        }

    }

    private fun onVideoLiveDataReceived(soundVideoListResponse: SoundVideoListResponse) {
        this.soundVideoListResponse = soundVideoListResponse
        checkResponses()

    }

    /**
     * Also runs for every later page, since each videoList emission calls it; each run re-applies
     * the header and appends that page to the adapter.
     */
    private fun checkResponses() {
        if (soundVideosViewModel.soundDetailsResponse.value == null || soundVideosViewModel.videoList.value == null)
            return

        isLoading = false
        val res = soundVideoListResponse
        initViews(res)
        // Runs after initViews, so this total count replaces the count text that initViews set
        // from soundInfo.numberOfVideos.
        binding.tvVideoCount.text = "${res.totalElements} Videos"
        initRecycleViewScroll(res.totalElements)
        generalVideosAdapter.appendDataSource(res.videos.toArrayList())
        // Only sounds without a version are prepared here; version-backed sounds are prepared
        // after their URL is resolved.
        if (soundInfo.externalId.isEmpty() || soundInfo.versionId.isEmpty()) {
            prepareMediaPlayer(soundInfo.url)

            // The play button stays disabled for 1500 ms after the player is prepared.
            binding.ivPlaySound.isEnabled = false
            Handler().postDelayed({
                binding.ivPlaySound.isEnabled = true
            }, 1500)
        }
    }

    private fun initViews(response: SoundVideoListResponse) {

        binding.tvSoundName.text = soundInfo.name
        binding.tvVideoCount.text = getString(R.string.videos_count, soundInfo.numberOfVideos)
        Glide.with(this.applicationContext)
            .load(soundInfo.image).into(binding.ivSoundCover)

        // The header and use button appear, and the spinner hides, only after both responses have
        // arrived.
        binding.constraintHeaderLayout.showView()
        binding.btnUseThisSound.showView()
        binding.pbLoadingVideos.hideView()

    }

    private fun initRecycleView() {
        // Three columns per row; the scroll listener reads positions from this manager.
        gridLayoutManager = GridLayoutManager(this.applicationContext, 3)

        // A tap opens the viewer with every video loaded so far and the tapped index, tagged
        // VideosType.SOUNDS.
        generalVideosAdapter = GeneralVideosAdapter(mutableListOf()) { video, clickedPosition ->

            val bundle = Bundle()
            bundle.putSerializable("videoType", VideosType.SOUNDS)
            bundle.putParcelableArrayList(
                "videoList", generalVideosAdapter.videos.toArrayList()
            )
            bundle.putInt("videoPosition", clickedPosition)
            bundle.putBoolean("isExternalPlayer", true)

            val intent = Intent(this, VideosListViewerActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        with(binding.rcSoundVideos) {
            layoutManager = gridLayoutManager
            addItemDecoration(
                getGeneralDecoration()
            )
            adapter = generalVideosAdapter

        }
    }

    /**
     * Releases any previous player and builds a new, paused one for audioUrl; the same data source
     * factory backs both the explicit progressive source and the player's default factory.
     */
    fun prepareMediaPlayer(audioUrl: String) {
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, audioUrl)
        val audioSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(audioUrl)
            )

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        simpleExoPlayer?.release()
        simpleExoPlayer = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        simpleExoPlayer?.addListener(this)
        simpleExoPlayer?.addMediaSource(audioSource)
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = false

        // When true, the label and progress max already set from version attributes are kept; any
        // "0" label or a sound without a version takes the values from the player instead.
        val isSkip = soundInfo.externalId.isNotEmpty() && soundInfo.versionId.isNotEmpty()
                && binding.tvDuration.text.toString() != "0" && binding.tvDuration.text.toString() != "0 سثؤ"

        if (!isSkip) {
            binding.tvDuration.text = "${simpleExoPlayer?.duration?.toInt()?.div(1000)} sec"
            // For sounds without a version, STATE_READY in onPlayerStateChanged sets the label and
            // max again once the player reports its duration.
            simpleExoPlayer?.let { binding.progress.max = it.duration.toInt() / 1000 }

        }

        // Positions arrive in milliseconds and are divided to seconds to match the bar's max, so
        // 12500 shows as 12; a position of 0 leaves the bar unchanged.
        ProgressTracker(simpleExoPlayer, { position ->
            val playerPosition = position.toInt()
            if (playerPosition != 0)
                binding.progress.progress = playerPosition / 1000


        })
    }

    /**
     * Only READY and ENDED are handled; other states change nothing.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Only sounds without a version take the duration from the player; version-backed
                // ones keep the value from their attributes.
                if (soundInfo.externalId.isEmpty() || soundInfo.versionId.isEmpty()) {
                    binding.tvDuration.text = "${simpleExoPlayer?.duration?.toInt()?.div(1000)} sec"
                    simpleExoPlayer?.let { binding.progress.max = it.duration.toInt() / 1000 }
                }
            }

            Player.STATE_ENDED -> {

                // On end the icon, bar and position are reset and the player is paused, so the
                // next tap plays from the start.
                binding.ivPlaySound.setImageResource(R.drawable.ic_video_play)
                binding.progress.progress = 0
                simpleExoPlayer?.seekTo(0)
                simpleExoPlayer?.playWhenReady = false
            }
        }
    }

    /**
     * The player is released and set to null on every pause; onResume builds a new one.
     */
    override fun onPause() {
        super.onPause()
        simpleExoPlayer?.playWhenReady = false
        simpleExoPlayer?.pause()
        simpleExoPlayer?.release()
        simpleExoPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // No player is built until details have loaded; a version-backed sound whose URL is not
        // yet resolved gets no player here.
        if (simpleExoPlayer == null && ::soundInfo.isInitialized) {
            if (soundStripeSoundUrl != null) {
                prepareMediaPlayer(soundStripeSoundUrl!!)
            } else if (soundInfo.externalId.isEmpty() || soundInfo.versionId.isEmpty()) {
                prepareMediaPlayer(soundInfo.url)
            }
        }
    }
}

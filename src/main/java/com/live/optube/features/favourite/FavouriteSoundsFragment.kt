/*
 * Shows the user's favourite sounds in a paged list, where each row can be previewed with an
 * ExoPlayer instance, removed from favourites, opened to its videos, or downloaded and handed to
 * the camera flow to record a video over it. FavouriteSoundViewModel delivers pages, removals,
 * errors and loading state through LiveData observers, and the fragment drives it with page
 * requests. SoundStripeViewModel resolves a playable mp3 URL for rows that carry both an external
 * id and a version id. The fields position and currentSongUrl are shared by the adapter callbacks,
 * the player listener and the progress tracker. Both are reset to -1 and null whenever playback
 * ends or the fragment is paused or hidden. When an export succeeds, the result callback opens
 * PostVideoActivity with the first exported video's path.
 */
package com.live.optube.features.favourite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.export.data.ExportResult
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.databinding.FragmentFavouriteSoundsBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.favourite.adapters.FavouriteSoundAdapter
import com.live.optube.features.favourite.adapters.FavouriteSoundListener
import com.live.optube.features.favourite.models.FavouriteSoundListResponse
import com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel
import com.live.optube.features.videosound.SoundVideosActivity
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.global.VIDEO_SOUND_FOLDER
import com.live.optube.global.VIDEO_SOUND_NAME
import com.live.optube.managers.DownloadManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.ProgressTracker
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject

/**
 * Registers itself as the Player.Listener of each player it builds, so errors and state changes
 * arrive in the two overrides at the end of the class.
 */
@AndroidEntryPoint
class FavouriteSoundsFragment : Hilt_FavouriteSoundsFragment(R.layout.fragment_favourite_sounds),
    Player.Listener {

    /**
     * Created in onViewCreated and used only while a sound is downloading, to show the byte
     * progress.
     */
    private lateinit var loadingDialog: ProgressDialog
    val binding by viewBinding(FragmentFavouriteSoundsBinding::bind)
    private lateinit var soundAdapter: FavouriteSoundAdapter
    private val soundStripeViewModel: SoundStripeViewModel by viewModels()
    private val favouriteSoundViewModel: FavouriteSoundViewModel by viewModels()
    /**
     * Rebuilt for every new player and purged before the old player is replaced, so only one
     * tracker reports progress at a time.
     */
    private var progressTracker: ProgressTracker? = null
    /**
     * Index of the row the last action targeted, or -1 for none; the player callbacks use it to
     * update that row.
     */
    var position = -1
    /**
     * Holds the exact row object being deleted, so the server reply can find it by identity even
     * if indices shift meanwhile.
     */
    private var removedSound: SongDetails? = null
    /**
     * Page numbers start at 1 and only grow, through loadMoreItems.
     */
    var page = 1
    var pageSize = 20
    /**
     * Set before each further page request and cleared when a page arrives, so scrolling cannot
     * queue duplicate requests.
     */
    var isLoading = false
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * A tap whose URL equals this value resumes the existing player instead of building a new one.
     */
    private var currentSongUrl: String? = ""

    /**
     * Injected through Koin; startCapture overwrites its maximum recording length before each
     * capture.
     */
    private val cameraConfig: CameraConfig by inject()

    companion object {
        @JvmStatic
        fun newInstance() = FavouriteSoundsFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    /**
     * Stops and releases the player and clears the row state, so returning to the screen shows
     * nothing playing and the next tap builds a fresh player.
     */
    override fun onPause() {
        super.onPause()
        stopPlayer()
        // The adapter exists only after onViewCreated, so the reset is skipped when there is no
        // view yet.
        if (::soundAdapter.isInitialized)
            soundAdapter.resetPlayer(position)
        currentSongUrl = null
        position = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = ProgressDialog(requireActivity())
        initAdapter()
        initRecycleView()
        initObservables()
        // Requests the first page, page 1 with 20 items unless the fields were changed; the
        // observers registered just above receive the reply.
        favouriteSoundViewModel.getFavouriteSounds(page, pageSize)
    }

    /**
     * Called when the fragment is shown or hidden inside a pager; on hide it performs the same
     * reset as onPause.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if(!isVisibleToUser && ::soundAdapter.isInitialized){
           stopPlayer()
            soundAdapter.resetPlayer(position)
            currentSongUrl = null
            position = -1
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initRecycleView() {
        binding.rcSounds.adapter = soundAdapter
    }

    /**
     * Downloads straight away when all permissions are held; otherwise shows the permission sheet,
     * and the download runs only if the request is granted, while a denial does nothing.
     */
    private fun startDownload(sound: SongDetails) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity()))
            downloadSoundAndStartCapture(sound)
        else
            (requireActivity() as MainActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) {
                    if (it) {
                        downloadSoundAndStartCapture(sound)
                    }
                }
            }
    }

    private fun initAdapter() {
        soundAdapter =
            FavouriteSoundAdapter(arrayListOf(), object : FavouriteSoundListener {
                override fun onSoundClick(sound: SongDetails, pos: Int) {
                    position = pos
                    startDownload(sound)
                }

                // Passes the whole song to SoundVideosActivity under the key "song_".
                override fun onVideoClick(sound: SongDetails, pos: Int) {
                    position = pos
                    val bundle = Bundle()
                    bundle.putParcelable("song_", sound)
                    val intent = Intent(requireActivity(), SoundVideosActivity::class.java)
                    intent.putExtras(bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                override fun onDeleteClick(sound: SongDetails, pos: Int) {
                    position = pos
                    // Takes the row from the adapter's own list rather than the callback argument,
                    // because the removal handler matches by reference against that list.
                    removedSound = soundAdapter.sounds[pos]
                    favouriteSoundViewModel.removeFavouriteSound(sound.id)

                }

                override fun onPlayClicked(rootPosition: Int, itemPosition: Int, sound: String) {
                    // The same URL means this row's player is only paused, so playback resumes
                    // without rebuilding.
                    if (sound != currentSongUrl) {
                        position = itemPosition
                        val soundStripeSong = soundAdapter.sounds[itemPosition]
                        // Rows with both ids get their URL from the song details: the version
                        // whose id equals the row's versionId supplies the mp3 link, and first
                        // throws when no version matches.
                        if (soundStripeSong.externalId.isNotEmpty() && soundStripeSong.versionId.isNotEmpty()) {
                            soundStripeViewModel.getSoundStripeSongDetails(
                                soundAdapter.sounds[itemPosition].externalId
                            ) { details, _ ->
                                if (details != null && details.included != null) {
                                    val versionDetail =
                                        details.included.first { it.id == soundStripeSong.versionId }
                                    val songUrl = versionDetail.attributes.versions!!.mp3

                                    // The update is posted to the UI thread, where the fields are
                                    // read and the player is built.
                                    requireActivity().runOnUiThread {
                                        currentSongUrl = songUrl
                                        prepareMediaPlayer(songUrl)
                                    }
                                }
                            }
                        } else {
                            // Other rows play the URL they were given directly.
                            currentSongUrl = sound
                            prepareMediaPlayer(sound)
                        }
                    } else simpleExoPlayer?.playWhenReady = true
                }

                override fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound: String) {
                    simpleExoPlayer?.playWhenReady = false
                }

                override fun onDownloadClicked(rootPosition: Int, itemPosition: Int, sound: String) {
                }
            })
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again with a new view.
     */
    private fun initObservables() {
        favouriteSoundViewModel.soundResponse.observe(
            viewLifecycleOwner,
            this::onSoundLiveDataReceived
        )
        favouriteSoundViewModel.removeFromFavourite.observe(viewLifecycleOwner) {
            onSoundRemovedLiveDataReceived(it)
        }
        favouriteSoundViewModel.apiErrorLiveData.observe(
            viewLifecycleOwner,
            this::onErrorLiveDataReceived
        )
        favouriteSoundViewModel.isLoading().observe(viewLifecycleOwner, this::onLoadingLiveDataReceived)
    }

    /**
     * Attaches the paging listener using the total count from the latest response and the current
     * pageSize.
     */
    private fun initRecycleViewScroll(totalCount: Int) {
        binding.rcSounds.addOnScrollListener(object : PaginationScrollListener(
            layoutManager = binding.rcSounds.layoutManager as LinearLayoutManager,
            totalItems = totalCount,
            pageSize = pageSize
        ) {
            override val currentPage: Int get() {
                return page
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Pre-increments page, so after page 1 the request is for page 2; isLoading is set
            // first so further scroll events are ignored until the reply.
            override fun loadMoreItems() {
                isLoading = true
                favouriteSoundViewModel.getFavouriteSounds(++page, pageSize)
            }

            override fun isLastPage(): Boolean {
                return false
            }

        })
    }

    private fun onSoundRemovedLiveDataReceived(noData: NoData?) {
        // Uses the row stored by onDeleteClick, so that row is the one removed when the
        // response arrives.
        val removedIndex = soundAdapter.sounds.indexOfFirst { it === removedSound }
        // Nothing matches when no deletion is pending or the row is already gone, and then the
        // reply is ignored.
        if (removedIndex == -1) return
        // Pauses playback only when the removed row is the one currently playing.
        if (soundAdapter.sounds[removedIndex].isPlay)
            simpleExoPlayer?.playWhenReady = false
        soundAdapter.sounds.removeAt(removedIndex)
        soundAdapter.notifyItemRemoved(removedIndex)
        // Shows the empty view once the last row is removed.
        binding.llEmptyView.showView(soundAdapter.sounds.isEmpty())
    }

    private fun onLoadingLiveDataReceived(showLoading: Boolean) {
        binding.pbLoadingSounds.isVisible = showLoading
    }

    private fun onSoundLiveDataReceived(sounds: FavouriteSoundListResponse) {
        // The empty view is only considered for the first page; later pages just append to the
        // list.
        if (page == 1) {
            if (sounds.soundList.isEmpty()) binding.llEmptyView.showView()
        }

        initRecycleViewScroll(sounds.totalElements)
        soundAdapter.appendData(sounds.soundList.toArrayList())
        isLoading = false
    }


    /**
     * Registered as a property initialiser because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val createVideoRequest =
        registerForActivityResult(IntegrationAppExportVideoContract()) {
            when (it) {
                is ExportResult.Success -> {
                    val intent = Intent(requireActivity(), PostVideoActivity::class.java)
                    // Only the first exported video is passed on, as a file path.
                    intent.putExtra("videoPath", it.videoList[0].sourceUri.path)
                    startActivity(intent)

                }

                is ExportResult.Inactive -> {
                    //do nothing
                }

                is ExportResult.Error -> {
                }

                else -> {
                }
            }
        }

    /**
     * Shows a progress dialog, downloads the sound to the shared sound folder and file name, then
     * starts capture with the downloaded file; any error closes the dialog and shows the generic
     * error toast.
     */
    private fun downloadSoundAndStartCapture(sound: SongDetails) {
        loadingDialog.show()
        loadingDialog.enableProgress()
        DownloadManager.startDownload(
            url = sound.url,
            soundsFolderPath = VIDEO_SOUND_FOLDER,
            fileName = VIDEO_SOUND_NAME,
            onProgress = { response, _ ->
                loadingDialog.setPorgress((response.currentBytes * 100 / response.totalBytes).toInt())
            },
            onDownloadComplete = {
                loadingDialog.dismiss()
                val song =
                    AddSong(
                        id = sound.id,
                        name = sound.name,
                        url = sound.url,
                        image = sound.image,
                        originalVideo = null,
                        numberOfVideos = null,
                    )
                val uri = BanubaManager.addFileAtStart(it)
                startCapture(uri, song, sound.songDuration.toLong())
            },
            onError = {
                loadingDialog.dismiss()
                toast(getString(R.string.error_message))
            }
        )
    }

    /**
     * Caps recording at the song length when that is known: 30 seconds becomes 30000 ms, and a
     * duration of 0 leaves the configured limit unchanged.
     */
    private fun startCapture(fullPath: String, addSong: AddSong, duration: Long) {
        if (duration > 0)
            cameraConfig.maxRecordedTotalVideoDurationMs = duration * 1_000
        BanubaManager.setSound(addSong)
        val trackData: TrackData = BanubaManager.getTrackData(addSong.name.toString(), Uri.parse(fullPath))
        BanubaManager.startWithSound(requireContext(), trackData, createVideoRequest)

    }

    /**
     * Purges the old tracker and stops and releases the old player before building a new one, so
     * only one sound plays at a time.
     */
    private fun prepareMediaPlayer(audioUrl: String) {
        progressTracker?.purgeHandler()
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
        val dataSourceFactory = DefaultDataSourceFactory(requireContext(), audioUrl)
        val source: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(audioUrl))

        val localPlayBackMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        simpleExoPlayer = SimpleExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(localPlayBackMediaSourceFactory)
            .build()
        simpleExoPlayer!!.addListener(this)
        // The URL is added as a progressive source and playWhenReady starts playback as soon as
        // enough is buffered.
        simpleExoPlayer!!.addMediaSource(source)
        simpleExoPlayer!!.prepare()
        simpleExoPlayer!!.playWhenReady = true
        progressTracker = ProgressTracker(
            simpleExoPlayer!!,
            {
                // Progress ticks are dropped while no row is selected.
                if (position != -1)
                    soundAdapter.updatePlayProgress(it.toInt(), position)
            }
        )
    }

    /**
     * Removes the fragment as listener before release so the released player sends no further
     * callbacks, then clears the adapter's playing row.
     */
    private fun stopPlayer() {
        simpleExoPlayer?.apply {
            playWhenReady = false
            removeListener(this@FavouriteSoundsFragment)
            release()
        }
        soundAdapter.stopCurrentPlayer()
    }

    /**
     * The error details are not used; every API error shows the same generic message.
     */
    private fun onErrorLiveDataReceived(error: ApiError) {
        val errorDefaultMessage = getString(R.string.error_message)
        toast(errorDefaultMessage)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Toast.makeText(requireActivity(), "playing error.. corrupted file", Toast.LENGTH_SHORT)
            .show()
        // Turns off the loading indicator of the row that failed to play.
        soundAdapter.setCurrentLoading(position, false)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {}
            Player.STATE_BUFFERING -> {}
            Player.STATE_READY -> {
                // Fills in a missing duration after 400 ms from the player's milliseconds, in
                // whole seconds: 95000 ms gives 95, and an unknown duration falls back to 1, which
                // gives 0.
                if (soundAdapter.sounds[position].songDuration == 0) {
                    Handler().postDelayed({
                        soundAdapter.setSongDuration(
                            position,
                            (simpleExoPlayer?.duration?.toInt() ?: 1) / 1000
                        )
                    }, 400)
                }
            }

            // At the end of a sound the row is shown as stopped and the shared state is cleared,
            // so tapping it again rebuilds the player from the start.
            Player.STATE_ENDED -> {
                simpleExoPlayer?.playWhenReady = false
                if (position > -1) {
                    soundAdapter.updatePlayStatus(false, position)
                }
                currentSongUrl = null
                position = -1
            }
        }
    }
}

/*
 * Shows the user's favourite sounds in a paged list, previews one sound at a time with a single
 * ExoPlayer, and downloads a chosen sound before handing it to a callback. onViewCreated builds
 * the adapter and observers, then requests page 1. Each page response adds rows, and a scroll
 * listener asks for the next page by increasing the shared page counter. The shared position field
 * links player events to an adapter row: play clicks set it, progress, duration and end events
 * read it, and the end of playback resets it to -1. The fragment has to be built through
 * newInstance, or the lateinit callback is unset when a download finishes.
 */
package com.live.optube.features.soundstripe.fragments

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.databinding.FragmentFavouriteSoundsBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.favourite.models.FavouriteSoundListResponse
import com.live.optube.features.favourite.viewmodels.FavouriteSoundViewModel
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.soundstripe.adapter.FavouriteSoundStripeAdapter
import com.live.optube.features.soundstripe.models.SoundStripe
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel
import com.live.optube.features.videosound.SoundVideosViewModel
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.global.VIDEO_SOUND_FOLDER
import com.live.optube.global.VIDEO_SOUND_NAME
import com.live.optube.managers.DownloadManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.ProgressTracker
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavoriteSoundStripeFragment :
    Hilt_FavoriteSoundStripeFragment(R.layout.fragment_favourite_sounds), Player.Listener, SoundStripeActionListener {

    /**
     * Built in initAdapter before initRecycleView attaches it; its sounds list is edited directly
     * in this fragment and the adapter is then notified.
     */
    private lateinit var soundAdapter: FavouriteSoundStripeAdapter
    /**
     * Receives the added song, the path returned by BanubaManager.addFileAtStart for the
     * downloaded file, and the duration; it is set only in newInstance.
     */
    private lateinit var callback: (AddSong, videoPath: String, duration: Int) -> Unit
    /**
     * Adapter index of the row the player is serving; -1 means no row, and the progress callback
     * in prepareMediaPlayer skips updates while it holds that value.
     */
    var position: Int = -1
    /**
     * onPlayClicked compares the clicked URL with this value to choose between preparing a new
     * song and resuming. It starts empty and is set to null when a song ends, so the next click
     * prepares the player again.
     */
    private var currentSongUrl: String? = ""
    private lateinit var loadingDialog: ProgressDialog
    private var progressTracker: ProgressTracker? = null
    /**
     * Set by getSongIdRequest; download completion writes the downloaded id into it.
     */
    private var selectedSound: SongDetails? = null

    val binding by viewBinding(FragmentFavouriteSoundsBinding::bind)

    private val favouriteSoundViewModel: FavouriteSoundViewModel by viewModels()
    private val soundVideosViewModel: SoundVideosViewModel by viewModels()
    private val soundStripeViewModel: SoundStripeViewModel by viewModels()

    /**
     * Set true when the scroll listener asks for more rows and false when a page arrives; the
     * listener reads it through isLoading().
     */
    var isLoading = false

    /**
     * A new player is built for each song in prepareMediaPlayer, after the old one is stopped and
     * released.
     */
    private var simpleExoPlayer: ExoPlayer? = null

    /**
     * Pre-incremented before each follow-up request, so page 1 is the first one asked for;
     * reloadData resets it.
     */
    var page = 1
    var pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onPause() {
        super.onPause()

        // Pauses without releasing, so a later click on the same URL resumes from the current
        // point.
        simpleExoPlayer?.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = ProgressDialog(requireActivity())

        initAdapter()
        initRecycleView()
        initObservables()

        // First page request; the response reaches onSoundLiveDataReceived through the observer
        // registered just above.
        favouriteSoundViewModel.getFavouriteSounds(page, pageSize)
    }

    private fun initRecycleView() {
        binding.rcSounds.adapter = soundAdapter
    }

    private fun initAdapter() {
        soundAdapter = FavouriteSoundStripeAdapter(
            ArrayList(),
            this
        )
    }

    private fun initObservables() {
        favouriteSoundViewModel.soundResponse.observe(
            viewLifecycleOwner,
            ::onSoundLiveDataReceived
        )
        favouriteSoundViewModel.removeFromFavourite.observe(
            viewLifecycleOwner,
            ::onSoundRemovedLiveDataReceived
        )
        favouriteSoundViewModel.apiErrorLiveData.observe(
            viewLifecycleOwner,
            ::onErrorLiveDataReceived
        )

        favouriteSoundViewModel.isLoading
            .observe(viewLifecycleOwner, ::onLoadingLiveDataReceived)

    }

    /**
     * Called from onSoundLiveDataReceived with the server's total count, and builds a
     * PaginationScrollListener that reads page and isLoading from this fragment.
     */
    private fun initRecycleViewScroll(totalCount: Int) {
        binding.rcSounds.addOnScrollListener(
            object : PaginationScrollListener(
                binding.rcSounds.layoutManager as LinearLayoutManager,
                totalCount,
                pageSize
            ) {
                override val currentPage: Int get() {
                    return page
                }

                override fun isLoading(): Boolean {
                    return isLoading
                }

                // Marks loading before the request and pre-increments page, so after page 1 the
                // next call asks for page 2 with the same page size.
                override fun loadMoreItems() {
                    isLoading = true
                    favouriteSoundViewModel.getFavouriteSounds(++page, this.pageSize)
                }

                override fun isLastPage(): Boolean {
                    return false
                }
            })
    }

    /**
     * Uses the shared position, the row the player last served, as the row to drop; if that row
     * was playing, the player is paused first.
     */
    private fun onSoundRemovedLiveDataReceived(noData: NoData) {
        if (soundAdapter.sounds[position].isPlay) {
            simpleExoPlayer?.playWhenReady = false
        }

        soundAdapter.sounds.removeAt(position)
        soundAdapter.notifyItemRemoved(position)

        // Shows the empty-state text once the last row is gone.
        binding.tvNoFavSound.showView(soundAdapter.sounds.isEmpty())
    }

    private fun onLoadingLiveDataReceived(loading: Boolean) {
        binding.pbLoadingSounds.isVisible = loading
    }

    /**
     * A page-1 response replaces the list, while later pages only append. The empty-state text is
     * set only on page 1, so an empty later page leaves it as it is.
     */
    private fun onSoundLiveDataReceived(response: FavouriteSoundListResponse) {
        isLoading = false

        if (page == 1) {
            soundAdapter.sounds.clear()

            binding.tvNoFavSound.showView(response.soundList.isEmpty())
        }

        initRecycleViewScroll(response.totalElements)
        soundAdapter.appendData(response.soundList.toArrayList())
    }

    private fun onErrorLiveDataReceived(it: ApiError) {
        toast(getString(R.string.error_message))
    }

    /**
     * Each call replaces the player: the old tracker's handler is purged and the old player
     * stopped and released before a new one is built.
     */
    internal fun prepareMediaPlayer(audioUrl: String) {

        progressTracker?.purgeHandler()

        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()

        // Producing Diffrent DataSource Instances
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            requireContext(), audioUrl
        )

        // Producing Media Source
        val audioSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(audioUrl))

        val factory: MediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        // Adding That Media Srouce
        simpleExoPlayer = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(factory)
            .build()
        // Registering this fragment routes errors and state changes to onPlayerError and
        // onPlayerStateChanged, which both rely on position.
        simpleExoPlayer?.addListener(this)
        simpleExoPlayer?.addMediaSource(audioSource)
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = true

        // The tracker reports progress for the new player to the adapter row at position.
        progressTracker = ProgressTracker(
            simpleExoPlayer
        ) { progress: Long ->
            if (position != -1) {
                soundAdapter.updatePlayProgress(progress.toInt(), position)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: (AddSong, videoPath: String, duration: Int) -> Unit) =
            FavoriteSoundStripeFragment().apply {
                // Sets the lateinit callback that downloadSoundAndStartCapture invokes.
                this.callback = callback
            }
    }

    override fun onPlayerError(error: PlaybackException) {
        Toast.makeText(requireActivity(), "playing error.. corrupted file", Toast.LENGTH_SHORT)
            .show()
        // Clears the loading state of the row being played.
        soundAdapter.setCurrentLoading(position, false)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Fills in a missing duration from the player after a 400 ms delay. Duration is in
                // milliseconds, so 183000 becomes 183; a null duration gives 1 / 1000, which is 0
                // in integer division.
                if (soundAdapter.sounds[position].songDuration == 0) {
                    Handler().postDelayed({
                        soundAdapter.setSongDuration(
                            position,
                            (simpleExoPlayer?.duration?.toInt() ?: 1) / 1000
                        )
                    }, 400)
                }
            }

            Player.STATE_ENDED -> {
                // Pauses, clears the row's play state and forgets the row and URL, so clicking the
                // same song again prepares it anew instead of resuming.
                simpleExoPlayer?.playWhenReady = false
                if (position > -1) {
                    soundAdapter.updatePlayStatus(false, position)
                }

                position = -1
                currentSongUrl = null
            }
        }
    }

    override fun onPlayClicked(rootPosition: Int, itemPosition: Int, sound: String) {

        // Only a URL different from the last prepared one counts as new; the same URL just resumes
        // the existing player.
        val isNewSong = !sound.equals(currentSongUrl)

        if (isNewSong) {
            position = itemPosition
            val model = soundAdapter.sounds[itemPosition]
            // Rows with both an external id and a version id take their mp3 URL from the song
            // details entry whose id matches the version id; other rows play the clicked URL
            // directly. If no included entry matches, nothing is prepared.
            if (model.externalId.isNotEmpty() && model.versionId.isNotEmpty()) {
                soundStripeViewModel.getSoundStripeSongDetails(soundAdapter.sounds[itemPosition].externalId) { data, _ ->
                    if (data != null) {
                        data.included?.firstOrNull { it.id == model.versionId }?.let { include ->
                            val mp3 = include.attributes.versions!!.mp3
                            // The player is prepared on the UI thread because the details callback
                            // is not assumed to arrive there.
                            requireActivity().runOnUiThread {
                                // Stores the clicked URL, not the mp3 URL, so a second click with
                                // the same URL resumes.
                                currentSongUrl = sound
                                prepareMediaPlayer(mp3)
                            }
                        }
                    }
                }
            } else {
                currentSongUrl = sound
                prepareMediaPlayer(sound)
            }
        } else {
            simpleExoPlayer?.playWhenReady = true
        }
    }

    override fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound: String) {
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * The flag is compared with false, so a null value takes the remove branch. Removal drops the
     * row at once, without waiting for a response.
     */
    override fun onAddToFavClicked(rootPosition: Int, itemPosition: Int, sound: SoundStripe?) {
        val model = soundAdapter.sounds[itemPosition]
        if (model.addedToFavorite == false) {
            soundVideosViewModel.addToFavourite(model.id)
        } else {
            soundVideosViewModel.removeSoundFromFavourite(model.id)
            soundAdapter.sounds.removeAt(itemPosition)
            soundAdapter.notifyItemRemoved(itemPosition)
        }
    }

    override fun onCategoryClicked(position: Int, categoryUrl: String) {}

    override fun onDownloadClicked(
        rootPosition: Int,
        itemPosition: Int,
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int,
    ) {
        startDownload(id, name, url, image, duration)
    }

    private fun startDownload(
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int
    ) {
        // Downloads only when camera and storage permissions are held. Otherwise the bottom sheet
        // leads to a permission request, and the download starts only if all permissions are
        // granted.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity())) {
            downloadSoundAndStartCapture(id, name, url, image, duration)
        } else {
            (requireActivity() as MainActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { allPermissionGranted ->
                    if (allPermissionGranted) {
                        downloadSoundAndStartCapture(id, name, url, image, duration)
                    }
                }
            }
        }
    }

    internal fun downloadSoundAndStartCapture(
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int
    ) {
        loadingDialog.show()
        loadingDialog.enableProgress()
        // Downloads url into VIDEO_SOUND_FOLDER under VIDEO_SOUND_NAME while the dialog shows a
        // percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. On completion the dialog
        // closes and the callback gets the song and the prepared file path; on error the dialog
        // closes and a toast is shown.
        DownloadManager.startDownload(
            url,
            VIDEO_SOUND_FOLDER,
            VIDEO_SOUND_NAME,
            onProgress = { progress, _ ->
                loadingDialog.setPorgress((progress.currentBytes * 100 / progress.totalBytes).toInt())
            },
            onDownloadComplete = { filePath ->
                loadingDialog.dismiss()
                selectedSound?.id = id
                callback(AddSong(id, name, url, image, null, null), BanubaManager.addFileAtStart(filePath), duration)
            },
            onError = {
                loadingDialog.dismiss()
                toast(getString(R.string.error_message))
            })
    }


    /**
     * Remembers the row as selectedSound and builds the request from its fields. Each field goes
     * through toString, so a null field becomes the text "null".
     */
    fun getSongIdRequest(itemPosition: Int): SongDetailsRequest {
        selectedSound = soundAdapter.sounds[itemPosition]
        return SongDetailsRequest(
            selectedSound?.id.toString(),
            selectedSound?.versionId.toString(),
            selectedSound?.name.toString(),
            selectedSound?.url.toString(),
            selectedSound?.image.toString()
        )
    }

    /**
     * Restarts from page 1, so the response replaces the list instead of appending to it.
     */
    fun reloadData() {
        page = 1
        favouriteSoundViewModel.getFavouriteSounds(page, pageSize)
    }

    /**
     * Purges the tracker's handler and frees the player when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTracker?.purgeHandler()
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
    }

    /**
     * Pauses without releasing, the same as onPause.
     */
    fun stopPlayer() {
        simpleExoPlayer?.playWhenReady = false
    }
}

/*
 * Shows categorised song lists, plays short previews through one ExoPlayer at a time, toggles
 * favourites, and downloads a chosen song so it can be handed to the host through a callback. Row
 * clicks from the adapter arrive through SoundStripeActionListener. Each action first asks
 * SoundStripeViewModel for a song id, then either calls the favourite endpoints on
 * SoundVideosViewModel or starts the download. The position fields are shared state between the
 * click handlers, the favourite observer, the player listener and the progress tracker. The
 * adapter's categories and songs are indexed directly by those positions, so they must still match
 * the list that was clicked.
 */
package com.live.optube.features.soundstripe.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.FragmentSoundStripeCategoryBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.dialogs.ProgressDialogFragment
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.sound.AwesomeAudioContentActivity
import com.live.optube.features.soundstripe.adapter.SoundStripeCategoriesAdapter
import com.live.optube.features.soundstripe.models.SoundStripe
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel
import com.live.optube.features.videosound.SoundVideosViewModel
import com.live.optube.global.VIDEO_SOUND_FOLDER
import com.live.optube.global.VIDEO_SOUND_NAME
import com.live.optube.managers.DownloadManager
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.ProgressTracker
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment through the generated Hilt_ base class, which also receives the
 * layout id.
 */
@AndroidEntryPoint
class SoundStripeCategoryFragment :
    Hilt_SoundStripeCategoryFragment(R.layout.fragment_sound_stripe_category),
    SoundStripeActionListener,
    Player.Listener {
    private val binding by viewBinding(FragmentSoundStripeCategoryBinding::bind)
    private val soundStripeViewModel by viewModels<SoundStripeViewModel>()
    private val soundVideosViewModel by viewModels<SoundVideosViewModel>()
    /**
     * Set only by newInstance, so a download that completes on an instance created any other way
     * throws on this uninitialised property.
     */
    private lateinit var callback: ((AddSong, String, Int) -> Unit)
    private lateinit var soundStripeCategoriesAdapter: SoundStripeCategoriesAdapter
    /**
     * Rebuilt for every new preview URL and released before the next one is built, so at most one
     * player exists per fragment.
     */
    private var simpleExoPlayer: ExoPlayer? = null
    private lateinit var loadingDialog: ProgressDialog
    private var selectedSound: SoundStripe? = null
    private var generatedSongId: String? = null
    /**
     * Compared with the clicked URL to choose between resuming and rebuilding the player. It is
     * set to null when playback ends, so the same song then counts as new.
     */
    private var currentSongUrl: String? = ""
    /**
     * -1 means no row is tracked. Play clicks overwrite these, and
     * progress and play-status updates go to whatever row they hold at that moment.
     */
    private var rootPosition: Int = -1
    private var itemPosition: Int = -1
    /**
     * Written by onAddToFavClicked and read by the addToFavourite observer once the request
     * returns.
     */
    private var favRootPosition: Int = -1
    private var favItemPosition: Int = -1
    private var progressTracker: ProgressTracker? = null
    /**
     * Observers are registered before the categories request starts. The adapter begins empty and
     * is attached to the list only when the first data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = ProgressDialog(requireActivity())
        soundStripeCategoriesAdapter = SoundStripeCategoriesAdapter(ArrayList(), this)
        initObservables()
        binding.pbLoading.show()
        soundStripeViewModel.getCategoriesSounds()
    }
    private fun initObservables() {
        // Each emission reattaches the adapter and replaces its whole data set.
        soundStripeViewModel.categoriesSongsLiveData.observe(viewLifecycleOwner) {
            binding.pbLoading.hide()
            binding.rcCategories.adapter = soundStripeCategoriesAdapter
            soundStripeCategoriesAdapter.setDataSource(it)
        }
        // The toggle flips the local flag of the row stored at click time instead of reading a
        // result, so favRootPosition and favItemPosition must still point at the row whose
        // favourite button was pressed.
        soundVideosViewModel.addToFavourite.observe(viewLifecycleOwner) {
            ProgressDialogFragment.hide(requireActivity().supportFragmentManager)
            soundStripeCategoriesAdapter.categories[favRootPosition].songs[favItemPosition].isFavorite =
                soundStripeCategoriesAdapter.categories[favRootPosition].songs[favItemPosition].isFavorite.not()
            // The Unit payload asks for a partial rebind of the category row at favRootPosition
            // instead of the single song.
            soundStripeCategoriesAdapter.notifyItemChanged(favRootPosition, Unit)
            (activity as AwesomeAudioContentActivity).reloadFavorite()

        }
    }

    /**
     * Pauses without releasing, so a later play click on the same URL resumes from the same
     * position.
     */
    fun stopPlayer() {
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * Example: with row (0,2) playing, a click on (1,0) with another URL clears (0,2)'s play
     * status, stores (1,0) and builds a new player. A second click on (1,0) only resumes.
     */
    override fun onPlayClicked(rootPosition: Int, itemPosition: Int, sound: String) {
        if (sound != currentSongUrl) {
            if (this.rootPosition > -1) {
                soundStripeCategoriesAdapter.updatePlayStatus(
                    false,
                    this.rootPosition,
                    this.itemPosition
                )
            }
            currentSongUrl = sound
            this.rootPosition = rootPosition
            this.itemPosition = itemPosition
            prepareMediaPlayer(sound)
        } else {
            simpleExoPlayer?.playWhenReady = true
        }
    }

    /**
     * The positions are ignored, so updating the row's status is left to the adapter.
     */
    override fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound: String) {
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * A sound whose isFavorite is false is added, and any other case is removed, including a null
     * sound. The lookup callback may fire while still loading. The dialog is hidden early only
     * when no id came back and loading has finished.
     */
    override fun onAddToFavClicked(rootPosition: Int, itemPosition: Int, sound: SoundStripe?) {
        this.favRootPosition = rootPosition
        this.favItemPosition = itemPosition
        ProgressDialogFragment.show(requireActivity().supportFragmentManager)
        soundStripeViewModel.retrieveSongId(
            getSongIdRequest(rootPosition, itemPosition)
        ) { retrievedSongId, isLoading ->
            if (retrievedSongId != null) {
                if (sound?.isFavorite == false) {
                    soundVideosViewModel.addToFavourite(retrievedSongId.songId)
                } else {
                    soundVideosViewModel.removeSoundFromFavourite(retrievedSongId.songId)
                }
            } else if (!isLoading) {
                ProgressDialogFragment.hide(requireActivity().supportFragmentManager)
            }
        }
    }

    /**
     * A null property is turned into the text "null" by toString().
     */
    fun getSongIdRequest(
        rootPosition: Int,
        itemPosition: Int
    ): SongDetailsRequest {
        // This also sets selectedSound, which the download success callback later reads.
        selectedSound =
            soundStripeCategoriesAdapter.categories[rootPosition].songs[itemPosition]
        return SongDetailsRequest(
            selectedSound?.songId.toString(),
            selectedSound?.versionId.toString(),
            selectedSound?.songName.toString(),
            selectedSound?.songUrl.toString(),
            selectedSound?.songCover.toString()
        )
    }

    /**
     * Only rootPosition and itemPosition are used for the id lookup. The remaining arguments go
     * unchanged to startDownload.
     */
    override fun onDownloadClicked(
        rootPosition: Int,
        itemPosition: Int,
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int
    ) {
        loadingDialog.disableProgress()
        soundStripeViewModel.retrieveSongId(
            getSongIdRequest(rootPosition,itemPosition)
        ) { retrievedSongId, _ ->
            if (retrievedSongId != null) {
                loadingDialog.disableProgress()
                // The id from the server replaces the local songId, and the download callback
                // later sends it in AddSong.
                selectedSound?.songId = retrievedSongId.songId
                startDownload(id, name, url, image, duration)
            }
        }
    }

    override fun onCategoryClicked(position: Int, categoryUrl: String) {
        (activity as AwesomeAudioContentActivity).showCategorySearch(categoryUrl)
    }

    /**
     * The old tracker is purged before the old player is released, so stale progress ticks stop
     * before a new row takes over the positions.
     */
    private fun prepareMediaPlayer(audioUrl: String) {
        progressTracker?.purgeHandler()
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(requireContext(), audioUrl)
        val mediaSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(audioUrl))

        val mediaSourceFactory: MediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory)

        simpleExoPlayer =
            ExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(mediaSourceFactory).build()
        simpleExoPlayer?.addListener(this)
        // The player starts once prepare has buffered enough, because playWhenReady is already
        // true.
        simpleExoPlayer?.addMediaSource(mediaSource)
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = true
        // The lambda reads rootPosition and itemPosition on every tick, so progress always goes to
        // the row tracked at that moment.
        progressTracker = ProgressTracker(simpleExoPlayer) {
            if (rootPosition > -1) {
                soundStripeCategoriesAdapter.updatePlayProgress(
                    it.toInt(),
                    rootPosition,
                    itemPosition
                )
            }
        }
    }

    /**
     * Only STATE_ENDED is handled. It clears the row's play status and resets tracking to -1 and
     * the URL to null, so the next click rebuilds the player.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            simpleExoPlayer?.playWhenReady = false
            if (rootPosition > -1) {
                soundStripeCategoriesAdapter.updatePlayStatus(
                    false,
                    rootPosition,
                    itemPosition
                )
            }
            currentSongUrl = null
            rootPosition = -1
            itemPosition = -1
        }
    }

    /**
     * Stops the tracker and releases the player so neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTracker?.purgeHandler()
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
    }

    /**
     * With permissions already granted, the download starts at once. Otherwise it starts only
     * after the bottom sheet request reports true. A refusal does nothing further.
     */
    private fun startDownload(id: String, name: String, url: String, image: String, duration: Int) {


        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity())) {
            downloadSoundAndStartCapture(id, name, url, image, duration)
        } else {
            (requireActivity() as MainActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) {
                    if (it) {
                        downloadSoundAndStartCapture(id, name, url, image, duration)
                    }
                }
            }
        }
    }

    /**
     * The dialog shows a percentage, for example 2,500,000 of 10,000,000 bytes gives 25. Whatever
     * the download returns, the dialog is dismissed.
     */
    private fun downloadSoundAndStartCapture(
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int
    ) {
        loadingDialog.show()
        loadingDialog.enableProgress()
        DownloadManager.startDownload(
            url = url,
            soundsFolderPath = VIDEO_SOUND_FOLDER,
            fileName = VIDEO_SOUND_NAME,
            onProgress = { progress, _ ->
                loadingDialog.setPorgress((progress.currentBytes * 100 / progress.totalBytes).toInt())
            },
            onDownloadComplete = {
                loadingDialog.dismiss()
                selectedSound?.songUrl = it
                if (selectedSound != null) {
                    callback(
                        AddSong(
                            selectedSound!!.songId,
                            name,
                            url,
                            image,
                            null,
                            null
                        ),
                        BanubaManager.addFileAtStart(it), duration
                    )
                }
            },
            onError =
            {
                loadingDialog.dismiss()
            })
    }


    /**
     * The only place the callback is assigned, so creating the fragment through newInstance is
     * required before any download can finish.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            callback: (AddSong, String, Int) -> Unit
        ) =
            SoundStripeCategoryFragment().apply {
                this.callback = callback
            }
    }
}

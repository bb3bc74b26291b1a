/*
 * Shows a searchable, paged list of songs from a remote catalogue, plays short previews in an
 * ExoPlayer, toggles favourites, and downloads a chosen song for the host callback or the camera
 * flow. loadCategorySongs builds the query URL, replaces the adapter and requests the first page.
 * Each page response installs a scroll listener whose loadMoreItems follows the response's next
 * link and appends the results. Playback state lives in currentSongUrl and itemPosition, which
 * onPause, the visibility hint and the end-of-playback handler always reset together. Unless
 * isFromDiscovery is set, the fragment must be built with newInstance, because a finished download
 * calls the lateinit callback.
 */
package com.live.optube.features.soundstripe.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.core.data.TrackData
import com.fenriro.sdk.export.data.ExportResult
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.banuba.IntegrationAppExportVideoContract
import com.live.optube.databinding.FragmentSearchSoundStripeBinding
import com.live.optube.dialogs.ProgressDialog
import com.live.optube.dialogs.ProgressDialogFragment
import com.live.optube.extensions.drawable
import com.live.optube.extensions.showView
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.main.homevideos.ui.addvideo.PostVideoActivity
import com.live.optube.features.sound.AwesomeAudioContentActivity
import com.live.optube.features.soundstripe.adapter.SoundStripeSongsAdapter
import com.live.optube.features.soundstripe.models.SoundStripe
import com.live.optube.features.soundstripe.models.SoundStripeResponse
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.features.soundstripe.viewmodels.SoundStripeViewModel
import com.live.optube.features.videosound.SoundVideosViewModel
import com.live.optube.global.VIDEO_SOUND_FOLDER
import com.live.optube.global.VIDEO_SOUND_NAME
import com.live.optube.managers.DownloadManager
import com.live.optube.managers.SoundStripeManager
import com.live.optube.utils.PaginationScrollListener
import com.live.optube.utils.PermissionUtils
import com.live.optube.utils.ProgressTracker
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject

/**
 * Acts as both the adapter's action listener and the player's listener, so row taps and playback
 * state changes all arrive in this class.
 */
@AndroidEntryPoint
class SearchSoundStripeFragment : Hilt_SearchSoundStripeFragment(R.layout.fragment_search_sound_stripe),
    SoundStripeActionListener, Player.Listener {

    internal val binding by viewBinding(FragmentSearchSoundStripeBinding::bind)
    internal val soundStripeViewModel by viewModels<SoundStripeViewModel>()
    /**
     * Null until the first preview plays; each new song replaces it, and stopPlayer releases it.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Last query URL, with the search filter appended; the clear icon and the keyboard search
     * action reload from it.
     */
    private var categoryUrl: String? = null
    internal lateinit var soundStripeSongsAdapter: SoundStripeSongsAdapter
    /**
     * Most recent page response; its next link supplies the URL for the following page.
     */
    internal var soundStripeResponse: SoundStripeResponse? = null
    /**
     * Reports playback progress for the row at itemPosition; purged before a new player is built.
     */
    private var progressTracker: ProgressTracker? = null
    /**
     * URL of the song loaded in the player. onPlayClicked compares against it to choose between
     * resuming and rebuilding; null means nothing is loaded.
     */
    private var currentSongUrl: String? = ""
    private val soundVideosViewModel by viewModels<SoundVideosViewModel>()
    /**
     * Adapter row of the playing song. -1 means none, and it also stops progress
     * updates from reaching the adapter.
     */
    private var itemPosition = -1
    /**
     * Row whose favourite button was pressed last; the favourite observer flips this row.
     */
    private var favItemPosition = -1
    /**
     * Page counter and in-flight flag, both read by the pagination listener; the clear action
     * resets both.
     */
    internal var page = 1
    internal var isLoading = false

    /**
     * Created anew on every loadCategorySongs call, so the download flow always uses the dialog
     * from the latest load.
     */
    private lateinit var loadingDialog: ProgressDialog
    /**
     * Row last resolved by getSongIdRequest; the download completion reads and updates it.
     */
    private var selectedSound: SoundStripe? = null
    /**
     * Chooses where a finished download goes: false hands it to the callback, true stops the
     * preview and opens the camera.
     */
    var isFromDiscovery = false


    /**
     * Observers are registered first, then the default query loads (a null URL selects it), and
     * only then are the input listeners attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservables()
        loadCategorySongs(null)
        initViews()
    }


    /**
     * Stops and releases the player, clears the row's play state in the adapter and forgets the
     * current song, so the next play tap rebuilds the player. The isInitialized guard covers a
     * pause before the first load has created the adapter.
     */
    override fun onPause() {
        super.onPause()
        stopPlayer()
        if (::soundStripeSongsAdapter.isInitialized) {
            soundStripeSongsAdapter.resetPlayer(itemPosition)
        }
        currentSongUrl = null
        itemPosition = -1
    }

    /**
     * Runs the same reset as onPause when the fragment is reported as no longer visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            stopPlayer()
            if (::soundStripeSongsAdapter.isInitialized) {
                soundStripeSongsAdapter.resetPlayer(itemPosition)
            }
            currentSongUrl = null
            itemPosition = -1
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * After an add or remove favourite call completes, hides the progress dialog, flips isFavorite
     * on the row at favItemPosition and redraws only that row with a payload. getOrNull skips the
     * flip when favItemPosition is -1 or past the list. The host is asked to reload its favourites
     * only when it is an AwesomeAudioContentActivity.
     */
    private fun initObservables() {
        soundVideosViewModel.addToFavourite.observe(viewLifecycleOwner) {
            ProgressDialogFragment.hide(requireActivity().supportFragmentManager)
            soundStripeSongsAdapter.songs.getOrNull(favItemPosition)?.let {
                soundStripeSongsAdapter.songs[favItemPosition].isFavorite =
                    !soundStripeSongsAdapter.songs[favItemPosition].isFavorite
                soundStripeSongsAdapter.notifyItemChanged(favItemPosition, Unit)
                activity?.let {
                    if (it is AwesomeAudioContentActivity) it.reloadFavorite()
                }
            }
        }
    }


    /**
     * Wires up the search field: a clear icon that appears with text, a tap on that icon to reset
     * the search, and the keyboard search action to run a query.
     */
    private fun initViews() {
        // A tap on the clear icon at the end of the field resets the search
        binding.searchInput.setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Index 2 of compoundDrawables is the right-hand drawable, which is
                        // present only while the field has text. If right is 1000 and the icon is
                        // 48 wide, any release at rawX 952 or more counts as a hit.
                        if (binding.searchInput.compoundDrawables[2] != null) {
                            if (event.rawX >= (binding.searchInput.right - binding.searchInput.compoundDrawables[2].bounds.width())) {
                                // Pagination restarts from page 1, and the list reloads with an
                                // empty search text. Returning true consumes the tap.
                                page = 1
                                isLoading = false
                                binding.searchInput.setText("")
                                loadCategorySongs(categoryUrl, binding.searchInput.text.toString())
                                return true
                            }
                        }
                    }
                    return false
                }
            }
        )


        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the cancel icon whenever the field has text and removes it when the field is
            // empty; the touch listener relies on this to know whether a clear target exists.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawable(R.drawable.ic_baseline_cancel_24),
                        null
                    )
                } else {
                    binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        })

        // Only the keyboard's search action queries with the current text; other actions return
        // false so the default handling continues.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    loadCategorySongs(categoryUrl, binding.searchInput.text.toString())

                    true
                }
                else -> {
                    false
                }
            }
        }

    }


    /**
     * With a URL, stores it and appends the search filter; with null, starts from the built-in
     * default query, whose last parameter takes the search text. Each call creates a fresh empty
     * adapter, so results from an earlier search never mix in. The loading indicator is posted to
     * the UI thread and is skipped once the fragment is no longer added.
     */
    fun loadCategorySongs(url: String?, searchText: String = "") {
        if (url != null) {
            this.categoryUrl = url.substringBefore("&filter[q]=")
            this.categoryUrl += "&filter[q]=${Uri.encode(searchText)}"
        } else {
            // Default query with fixed duration and vocals filters; the search text fills the
            // trailing query parameter.
            this.categoryUrl = "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[q]=" + Uri.encode(searchText)
        }

        loadingDialog = ProgressDialog(requireActivity())

        soundStripeSongsAdapter =
            SoundStripeSongsAdapter(arrayListOf(), true, -1, this@SearchSoundStripeFragment)
        binding.rcCategories.adapter = soundStripeSongsAdapter
        val requestAdapter = soundStripeSongsAdapter

        soundStripeViewModel.getSoundStripeSongs(
            categoryUrl.toString()
        ) { response, isLoading ->
            activity?.runOnUiThread {
                if (isAdded)
                    binding.pbLoading.showView(isLoading)
            }
            // A null response only toggles the spinner. A real page clears the loading flag,
            // stores the response for its next link, installs a scroll listener with the reported
            // total and appends the processed songs.
            response?.takeIf { requestAdapter === soundStripeSongsAdapter }?.let {
                this@SearchSoundStripeFragment.isLoading = false
                soundStripeResponse = it
                // Missing links or meta give a total of 0.
                val totalResult: Int = soundStripeResponse?.links?.meta?.totalCount ?: 0
                initRecycleViewScroll(totalResult)
                this@SearchSoundStripeFragment.soundStripeSongsAdapter.appendDataSource(
                    SoundStripeManager.processData(it)
                )
            }
        }
    }

    /**
     * Adds a pagination listener over the list's LinearLayoutManager, using the total count and a
     * page size of 10. loadMoreItems sets isLoading before requesting, so the listener's
     * isLoading() check holds back a second request while one is pending.
     */
    internal fun initRecycleViewScroll(totalElements: Int) {
        binding.rcCategories.addOnScrollListener(object :
            PaginationScrollListener(
                binding.rcCategories.layoutManager as LinearLayoutManager,
                totalElements, 10
            ) {
            override val currentPage: Int get() = page

            override fun isLoading(): Boolean = this@SearchSoundStripeFragment.isLoading

            override fun isLastPage(): Boolean = false

            override fun loadMoreItems() {
                this@SearchSoundStripeFragment.isLoading = true
                // page only counts requests; the next request's URL comes from the stored
                // response's next link, not from this number.
                page++

                val requestAdapter = soundStripeSongsAdapter
                soundStripeViewModel.getSoundStripeSongs(
                    soundStripeResponse?.links?.next.toString()
                ) { response, isLoading ->
                    binding.pbPaginationLoading.showView(isLoading)
                    // Same handling as the first page: clear the flag, keep the response, add a
                    // listener with the new total and append the songs.
                    response?.takeIf { requestAdapter === soundStripeSongsAdapter }?.let {
                        this@SearchSoundStripeFragment.isLoading = false
                        soundStripeResponse = it
                        val totalResult: Int =
                            this@SearchSoundStripeFragment.soundStripeResponse?.links?.meta?.totalCount
                                ?: 0
                        initRecycleViewScroll(totalResult)
                        this@SearchSoundStripeFragment.soundStripeSongsAdapter.appendDataSource(
                            SoundStripeManager.processData(it)
                        )
                    }
                }
            }
        })
    }

    /**
     * Left empty; this screen does nothing on category taps.
     */
    override fun onCategoryClicked(position: Int, categoryUrl: String) {
    }

    /**
     * Only pauses playback here; the release happens in stopPlayer via onPause, which the
     * lifecycle runs before onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * Stops and releases the player but keeps the reference; prepareMediaPlayer nulls it and
     * builds a new one for the next song.
     */
    fun stopPlayer() {
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
    }

    /**
     * A different URL rebuilds the player for that song and records its row; the same URL resumes
     * the existing player. After onPause or the end of a song, currentSongUrl is null, so the next
     * tap on any song rebuilds.
     */
    override fun onPlayClicked(rootPosition: Int, position: Int, sound: String) {
        if (sound != currentSongUrl) {
            currentSongUrl = sound
            itemPosition = position
            prepareMediaPlayer(sound)
        } else simpleExoPlayer?.playWhenReady = true
    }

    /**
     * Pauses without releasing, so the same song can resume from where it stopped.
     */
    override fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound: String) {
        simpleExoPlayer?.playWhenReady = false
    }

    /**
     * Stores the row so the favourite observer knows which item to flip, shows a progress dialog,
     * then resolves the song's server id. The current isFavorite decides add or remove; a null
     * sound always leads to removal.
     */
    override fun onAddToFavClicked(rootPosition: Int, itemPosition: Int, sound: SoundStripe?) {
        favItemPosition = itemPosition

        ProgressDialogFragment.show(requireActivity().supportFragmentManager)

        soundStripeViewModel.retrieveSongId(getSongIdRequest(itemPosition)) { response, isLoader ->
            response?.let {
                if (sound != null && !sound.isFavorite) soundVideosViewModel.addToFavourite(response.songId)
                else soundVideosViewModel.removeSoundFromFavourite(response.songId)
            }
            if (response == null && !isLoader)
                ProgressDialogFragment.hide(requireActivity().supportFragmentManager)
        }
    }

    /**
     * Records the row as selectedSound and copies its fields as strings, so a null field becomes
     * the text "null". itemPosition must be a valid index into the adapter's songs.
     */
    fun getSongIdRequest(itemPosition: Int): SongDetailsRequest {
        selectedSound = soundStripeSongsAdapter.songs[itemPosition]

        return SongDetailsRequest(
            selectedSound?.songId.toString(),
            selectedSound?.versionId.toString(),
            selectedSound?.songName.toString(),
            selectedSound?.songUrl.toString(),
            selectedSound?.songCover.toString(),
        )
    }

    /**
     * Resolves the server id first and writes it into selectedSound, so the AddSong built after
     * the download carries it, then starts the permission-gated download.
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
        soundStripeViewModel.retrieveSongId(getSongIdRequest(itemPosition)) { response, isLoader ->
            response?.let {
                loadingDialog.disableProgress()
                selectedSound?.songId = response.songId

                startDownload(id, name, url, image, duration)
            }
        }

    }

    /**
     * Purges the old tracker and releases the old player before building new ones, so only one
     * preview plays and stale progress stops. The listener is added before prepare so that the end
     * of playback reaches onPlayerStateChanged. playWhenReady starts playback as soon as the
     * player has buffered. Progress reaches the adapter only while itemPosition points at a row.
     */
    private fun prepareMediaPlayer(audioUrl: String) {
        progressTracker?.purgeHandler()
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
        simpleExoPlayer = null

        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(requireContext(), audioUrl)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(audioUrl))

        val mediaSourceFactory: MediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory)

        simpleExoPlayer = SimpleExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(mediaSourceFactory).build()

        simpleExoPlayer?.addListener(this)
        simpleExoPlayer?.addMediaSource(mediaSource)
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = true

        progressTracker = ProgressTracker(simpleExoPlayer) { progress ->
            if (itemPosition > -1)
                soundStripeSongsAdapter.updatePlayProgress(progress.toInt(), itemPosition)
        }
    }

    /**
     * When a song ends, pauses and clears currentSongUrl and itemPosition, so tapping that song
     * again rebuilds the player and the row no longer gets progress.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            simpleExoPlayer?.playWhenReady = false
            currentSongUrl = null
            itemPosition = -1
        }
    }

    /**
     * Downloads straight away when camera and storage permissions are held. Otherwise it shows the
     * host's permission sheet and continues only if every permission is granted. The host must be
     * a BaseActivity.
     */
    private fun startDownload(
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int
    ) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(requireActivity()))
            downloadSoundAndStartCapture(id, name, url, image, duration)
        else
            (requireActivity() as BaseActivity).showPermissionBottomSheet {
                PermissionUtils.requestCameraAndStoragePermissions(requireActivity()) { isAllGranted ->
                    if (isAllGranted)
                        downloadSoundAndStartCapture(id, name, url, image, duration)
                }
            }
    }

    /**
     * Injected camera settings; openCamera writes the maximum recording length into them before
     * launching.
     */
    private val cameraConfig: CameraConfig by inject()

    /**
     * Shows the dialog in progress mode and downloads to the fixed sound folder and file name. On
     * completion it closes the dialog and points selectedSound's URL at the local path. It then
     * passes the path, run through BanubaManager.addFileAtStart, either to the host callback or,
     * from discovery, to the camera after the preview stops.
     */
    internal fun downloadSoundAndStartCapture(
        id: String,
        name: String,
        url: String,
        image: String,
        duration: Int,
    ) {
        loadingDialog.show()
        loadingDialog.enableProgress()


        DownloadManager.startDownload(url, VIDEO_SOUND_FOLDER, VIDEO_SOUND_NAME,
            onProgress = { progress, percent ->
                loadingDialog.setPorgress((progress.currentBytes * 100 / progress.totalBytes).toInt())
            },
            onDownloadComplete = { fullPath ->

                loadingDialog.dismiss()
                selectedSound?.songUrl = fullPath
                selectedSound?.let {
                    // The id is the one stored by retrieveSongId; name, url and image come from
                    // the arguments of the download tap.
                    val addSong = AddSong(it.songId, name, url, image, null, null)

                    if (!isFromDiscovery)
                        callback(addSong, BanubaManager.addFileAtStart(fullPath), duration)
                    else {
                        stopPlayer()
                        openCamera(addSong, BanubaManager.addFileAtStart(fullPath), duration)
                    }
                }
            },
            onError = {
                loadingDialog.dismiss()
            }
        )
    }

    /**
     * Returns early if the fragment is not added, since the launch needs its activity. duration is
     * in seconds and becomes the millisecond recording cap, so 15 becomes 15000.
     */
    fun openCamera(addSong: AddSong, localPath: String, duration: Int) {
        if (!isAdded) return
        BanubaManager.setSound(addSong)
        val trackData: TrackData =
            BanubaManager.getTrackData(addSong.name.toString(), Uri.parse(localPath))
        cameraConfig.maxRecordedTotalVideoDurationMs = duration * 1000L
        BanubaManager.startWithSound(requireActivity(), trackData, createVideoRequest)
    }

    /**
     * Registered at construction, as the Activity Result API requires before the fragment starts.
     * On success, the path of the first exported video opens PostVideoActivity; an inactive result
     * does nothing.
     */
    private val createVideoRequest =
        registerForActivityResult(IntegrationAppExportVideoContract()) { result ->
            when (result) {
                is ExportResult.Success -> {
                    val intent = Intent(requireActivity(), PostVideoActivity::class.java)
                    val path = result.videoList[0].sourceUri.path
                    intent.putExtra("videoPath", path)
                    startActivity(intent)
                }
                is ExportResult.Inactive -> {
                }
                else -> {
                }
            }
        }

    /**
     * Set only by newInstance; if it is read while unset, the lateinit access throws.
     */
    private lateinit var callback: ((addSong: AddSong, path: String, duration: Int) -> Unit)

    companion object {
        @JvmStatic
        fun newInstance(callback: (addSong: AddSong, path: String, duration: Int) -> Unit) =
            SearchSoundStripeFragment().also {
                it.callback = callback
            }
    }

}

/*
 * Lets the user pick a sound from three fragments that share one container: categories, favorites
 * and search. All three are added once and then shown or hidden, so each keeps its state. One
 * callback, made in onCreate and given to every fragment, stores the chosen song, caps the camera
 * recording length, returns the track data as this activity's result and finishes. Search is
 * pushed onto the back stack, and a back stack listener brings the tab controls back once that
 * stack is empty.
 */
package com.live.optube.features.sound

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.fenriro.sdk.cameraui.data.CameraConfig
import com.fenriro.sdk.core.data.TrackData
import com.live.optube.R
import com.live.optube.banuba.BanubaManager
import com.live.optube.databinding.ActivityAwesomeAudioContentBinding
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.showView
import com.live.optube.features.main.homevideos.models.request.AddSong
import com.live.optube.features.soundstripe.fragments.FavoriteSoundStripeFragment
import com.live.optube.features.soundstripe.fragments.SearchSoundStripeFragment
import com.live.optube.features.soundstripe.fragments.SoundStripeCategoryFragment
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

@AndroidEntryPoint
class AwesomeAudioContentActivity : Hilt_AwesomeAudioContentActivity() {

    /**
     * Injected through Koin. The callback writes its maximum recorded duration before returning a
     * track.
     */
    private val cameraConfig: CameraConfig by inject()
    /**
     * No locking is used because it is first read in onCreate on the main thread, by
     * setContentView.
     */
    private val binding: ActivityAwesomeAudioContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAwesomeAudioContentBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Assigned in onCreate before any fragment is built. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ((song: AddSong, audio: String, duration: Int) -> Unit)
    /**
     * These three fragments are assigned in onCreate, and onPause and every click handler
     * dereference them.
     */
    private lateinit var discovery: SoundStripeCategoryFragment
    private lateinit var favorite: FavoriteSoundStripeFragment
    private lateinit var searchSongs: SearchSoundStripeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (savedInstanceState != null) {
            // Restored fragments have no callback, so they are dropped and created again below.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Only fragments in the sound container are removed, and commitNow finishes this
            // before the fresh fragments are added below.
            val restored = supportFragmentManager.fragments.filter { it.id == R.id.soundContent }
            if (restored.isNotEmpty()) {
                val transaction = supportFragmentManager.beginTransaction()
                restored.forEach { transaction.remove(it) }
                transaction.commitNow()
            }
        }
        showClose(true)
        // Returns the picked track to the caller and limits recording to the track's duration
        callback = { song: AddSong, audio: String, duration: Int ->
            BanubaManager.sound = song
            val name = song.name.toString()
            val uri = Uri.parse(audio)
            val trackData: TrackData = BanubaManager.getTrackData(name, uri)
            cameraConfig.maxRecordedTotalVideoDurationMs = duration * 1000L
            val intent = Intent()
            intent.putExtra("EXTRA_RESULT_TRACK_DATA", trackData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // All three fragments get the same callback, so a pick from any tab ends the activity in
        // the same way.
        discovery = SoundStripeCategoryFragment.newInstance(callback)
        favorite = FavoriteSoundStripeFragment.newInstance(callback)
        searchSongs = SearchSoundStripeFragment.newInstance(callback)

        initViews()
        // The four transactions run in the order they are committed, so the last one leaves only
        // the category fragment visible.
        supportFragmentManager.beginTransaction()
            .add(R.id.soundContent, discovery)
            .commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.soundContent, favorite)
            .commit()
        supportFragmentManager.beginTransaction()
            .add(R.id.soundContent, searchSongs)
            .commit()
        supportFragmentManager.beginTransaction()
            .show(discovery)
            .hide(searchSongs)
            .hide(favorite)
            .commit()

    }

    /**
     * Stops playback in every fragment so previews do not keep playing after the activity leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        discovery.stopPlayer()
        favorite.stopPlayer()
        searchSongs.stopPlayer()
    }

    private fun initViews() {
        // When back pops the search entry, the count drops to zero and the tab buttons and search
        // bar reappear.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) showControls(true)
        }
        // The transaction is added to the back stack, so back undoes this show and hide and
        // returns to the tab that was visible.
        binding.linearSearchContainer.setOnClickListener {
            showControls(false)
            supportFragmentManager.beginTransaction()
                .show(searchSongs).hide(favorite).hide(discovery).addToBackStack("search").commit()

            showClose(true)
        }
        // Stops category playback and switches the highlighted colours from the category button to
        // the favorite button.
        binding.btnFavorite.setOnClickListener {
            discovery.stopPlayer()
            binding.btnFavorite.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.purple)
            binding.btnFavorite.setTextColor(getColor(R.color.white))

            binding.btnDiscovery.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.inactiveFollow)
            binding.btnDiscovery.setTextColor(getColor(R.color.gray2))
            supportFragmentManager.beginTransaction().show(favorite).hide(discovery).hide(
                searchSongs
            ).commit()
        }
        // Mirrors the favorite handler: it stops favorite playback, swaps the colours back and
        // shows the category fragment.
        binding.btnDiscovery.setOnClickListener {
            binding.btnDiscovery.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.purple)
            binding.btnDiscovery.setTextColor(getColor(R.color.white))

            binding.btnFavorite.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.inactiveFollow)
            binding.btnFavorite.setTextColor(getColor(R.color.gray2))
            favorite.stopPlayer()
            supportFragmentManager.beginTransaction().show(discovery).hide(favorite).hide(
                searchSongs
            ).commit()
        }
    }


    /**
     * Replaces the close listener on each call. The listener finishes the activity and then hides
     * the keyboard.
     */
    fun showClose(show: Boolean) {
        binding.ivClose.showView(show)
        binding.ivClose.setOnClickListener {
            finish()
            hideSoftKeyboard()
        }
    }

    private fun showControls(isShow: Boolean) {
        binding.buttons.showView(isShow)
        binding.linearSearchContainer.showView(isShow)
    }

    /**
     * Stops both tab players, hides the tab controls, opens search on the back stack and then asks
     * it to load songs from the given url.
     */
    fun showCategorySearch(url: String) {
        discovery.stopPlayer()
        favorite.stopPlayer()
        showControls(false)
        supportFragmentManager.beginTransaction()
            .show(searchSongs).hide(favorite).hide(discovery).addToBackStack("search").commit()
        searchSongs.loadCategorySongs(url)
        showClose(true)
    }

    fun reloadFavorite() {
        // Delegates to the favorite fragment so it refetches its list.
        favorite.reloadData()
    }


    companion object {
        /**
         * Copies every entry of the caller's extras bundle into the launch intent.
         */
        fun buildPickMusicResourceIntent(context: Context, extras: Bundle): Intent = Intent(
            context,
            AwesomeAudioContentActivity::class.java
        ).putExtras(extras)
    }

}

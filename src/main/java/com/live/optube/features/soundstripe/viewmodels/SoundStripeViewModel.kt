/*
 * Loads songs from the Soundstripe API for a category screen and exposes them through LiveData,
 * along with lookups for a song id and for a single song's details. getCategoriesSounds resets a
 * shared list and starts five filtered requests through getSoundStripeSongs. Each category
 * callback turns a non-null response into a SoundStripeCategorySongs entry via SoundStripeManager
 * and appends it, and whichever callback brings the count to five publishes the list. Every
 * request method launches on viewModelScope and collects a repository flow. Progress goes to the
 * inherited isLoading and apiErrorLiveData and to the caller's callback, which gets (null, true)
 * at start, (null, false) on error and (response, false) for each emission.
 */
package com.live.optube.features.soundstripe.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.soundstripe.models.SingleSoundStripeResponse
import com.live.optube.features.soundstripe.models.SongIdResponse
import com.live.optube.features.soundstripe.models.SoundStripeCategorySongs
import com.live.optube.features.soundstripe.models.SoundStripeResponse
import com.live.optube.features.soundstripe.models.request.SongDetailsRequest
import com.live.optube.managers.SoundStripeManager

import javax.inject.Inject

import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * DiscoveryRepository is injected. isLoading, apiErrorLiveData and the coroutine setup are not
 * declared here and come from LiveCoroutinesViewModel.
 */
class SoundStripeViewModel @Inject constructor(
    private val discoveryRepository: DiscoveryRepository,
) : LiveCoroutinesViewModel() {

    /**
     * All five category callbacks append to this list. It is a var so getCategoriesSounds can swap
     * in a fresh one. Callbacks read the field when they run, so a response that arrives after a
     * reset lands in the new list.
     */
    private var categoriesSongs = ArrayList<SoundStripeCategorySongs>()

    /**
     * Holds the very same list instance as categoriesSongs once it has five entries, so observers
     * receive that list itself rather than a snapshot.
     */
    private var _categoriesSongs = MutableLiveData<ArrayList<SoundStripeCategorySongs>>()
    val categoriesSongsLiveData: LiveData<ArrayList<SoundStripeCategorySongs>>
        get() = _categoriesSongs

    /**
     * Requests songs with a duration filter of min 10 and max 30, vocals on, and the Reflective
     * mood tag. The callback ignores isLoading and skips the null responses sent at start and on
     * error, so only a real response adds an entry.
     */
    private fun getReflectiveSongs() {

        getSoundStripeSongs("https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][mood]=Reflective") { response, isLoading ->

            if (response != null) {
                val songs = SoundStripeManager.processCategoryData(
                    response,
                    StripeSoundCategory.REFLECTIVE
                )
                // Stores the requested URL alongside the category label and songs. The two URL
                // literals are separate, so editing one leaves the other unchanged.
                categoriesSongs.add(
                    SoundStripeCategorySongs(
                        StripeSoundCategory.REFLECTIVE.category,
                        "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][mood]=Reflective",
                        songs
                    )
                )

                // Only the callback that brings the list to exactly five entries publishes it. If
                // any category gets no response, the count stays below five and nothing is posted
                // for that round.
                if (isAllRequestDone()) {
                    _categoriesSongs.postValue(categoriesSongs)
                }
            }

        }
    }


    /**
     * Same flow as the Reflective request, filtered by the Electronic genre tag. An entry's
     * position in the list depends on when its response arrives, not on the order of the calls.
     */
    private fun getElectronicSongs() {
        getSoundStripeSongs("https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][genre]=Electronic") { response, isLoading ->

            if (response != null) {
                val songs = SoundStripeManager.processCategoryData(
                    response,
                    StripeSoundCategory.ELECTRONIC
                )
                categoriesSongs.add(
                    SoundStripeCategorySongs(
                        StripeSoundCategory.ELECTRONIC.category,
                        "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][genre]=Electronic",
                        songs
                    )
                )

                if (isAllRequestDone()) {
                    _categoriesSongs.postValue(categoriesSongs)
                }
            }

        }
    }


    /**
     * Same flow, filtered by the Beautiful characteristic tag.
     */
    private fun getBeautifullSongs() {
        getSoundStripeSongs("https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][characteristic]=Beautiful") { response, isLoading ->

            if (response != null) {
                val songs = SoundStripeManager.processCategoryData(
                    response,
                    StripeSoundCategory.BEAUTIFUL
                )
                categoriesSongs.add(
                    SoundStripeCategorySongs(
                        StripeSoundCategory.BEAUTIFUL.category,
                        "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][characteristic]=Beautiful",
                        songs
                    )
                )

                if (isAllRequestDone()) {
                    // Unlike the postValue calls in the other branches, assigning value notifies
                    // observers immediately, and LiveData requires this to happen on the main
                    // thread.
                    _categoriesSongs.value = categoriesSongs
                }
            }

        }
    }

    /**
     * Same flow, filtered by the Piano instrument tag.
     */
    private fun getPianoSongs() {
        getSoundStripeSongs("https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][instrument]=Piano") { response, isLoading ->

            if (response != null) {
                val songs = SoundStripeManager.processCategoryData(
                    response,
                    StripeSoundCategory.PIANO
                )
                categoriesSongs.add(
                    SoundStripeCategorySongs(
                        StripeSoundCategory.PIANO.category,
                        "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true&filter[tags][instrument]=Piano",
                        songs
                    )
                )

                if (isAllRequestDone()) {
                    // Direct assignment, as in the Beautiful branch, so it also has to run on the
                    // main thread.
                    _categoriesSongs.value = categoriesSongs
                }
            }

        }
    }

    /**
     * Same flow with only the duration and vocals filters and no tag. It feeds the GENERAL
     * category.
     */
    private fun getGeneralSongs() {
        getSoundStripeSongs("https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true") { response, isLoading ->

            if (response != null) {
                val songs = SoundStripeManager.processCategoryData(
                    response,
                    StripeSoundCategory.GENERAL
                )
                categoriesSongs.add(
                    SoundStripeCategorySongs(
                        StripeSoundCategory.GENERAL.category,
                        "https://api.soundstripe.com/v1/songs?filter%5Bduration%5D%5Bmin%5D=10&filter%5Bduration%5D%5Bmax%5D=30&filter%5Bduration%5D%5Bconsider_alternate_audio_files%5D=true&filter%5Binclude_alternate_audio_files%5D=true&filter[vocals]=true",
                        songs
                    )
                )

                if (isAllRequestDone()) {
                    _categoriesSongs.postValue(categoriesSongs)
                }
            }

        }
    }


    // All five category requests have delivered their songs
    private fun isAllRequestDone() : Boolean{
        // The check is for equality, not "at least". Each getCategoriesSounds call starts from an
        // empty list, so a later call can publish again.
        return categoriesSongs.size == 5
    }

    /**
     * The five requests are each launched in viewModelScope, so this returns before any result
     * exists. The combined list appears later on categoriesSongsLiveData.
     */
    fun getCategoriesSounds() {
        // Resetting first lets a repeated call reach exactly five entries again. Without it the
        // list would already hold five, then grow to ten, and the equality check would never pass.
        categoriesSongs = ArrayList()
        getReflectiveSongs()
        getElectronicSongs()
        getBeautifullSongs()
        getPianoSongs()
        getGeneralSongs()
    }


    /**
     * Callback order for each call is (null, true) from onStart, then either (response, false) for
     * each emitted value or (null, false) from the error lambda passed to the repository.
     */
    fun getSoundStripeSongs(url: String, callback: (response: SoundStripeResponse?, isLoading: Boolean) -> Unit) {

        // The launch is tied to viewModelScope, so pending requests are cancelled when the
        // ViewModel is cleared and their callbacks may then never run.
        viewModelScope.launch(coroutineMain) {
            discoveryRepository
                .getSoundStripeSongs(url) {
                    // On the error path, loading is cleared first, the error goes to
                    // apiErrorLiveData for observers, and the callback is told there is no
                    // response.
                    isLoading.postValue(false)
                    apiErrorLiveData.postValue(it)

                    callback.invoke(null, false)
                }
                .onStart {
                    // onStart runs before the flow produces anything, so observers see loading as
                    // true before any response or error.
                    isLoading.postValue(true)

                    callback.invoke(null, true)
                }
                .collect {
                    isLoading.postValue(false)

                    callback.invoke(it, false)
                }
        }
    }

    /**
     * The callback is optional. When it is null, the call shows only through isLoading and
     * apiErrorLiveData, and the returned SongIdResponse is dropped.
     */
    fun retrieveSongId(
        songDetailsRequest: SongDetailsRequest,
        callback: ((response: SongIdResponse?, isLoading: Boolean) -> Unit)? = null
    ) {

        viewModelScope.launch(coroutineMain) {
            discoveryRepository
                .retrieveSongId(songDetailsRequest) {
                    isLoading.postValue(false)
                    apiErrorLiveData.postValue(it)

                    callback?.invoke(null, false)
                }
                .onStart {
                    isLoading.postValue(true)

                    callback?.invoke(null, true)
                }
                .collect {
                    isLoading.postValue(false)

                    callback?.invoke(it, false)
                }
        }
    }


    /**
     * song_id is put into the path by replacing the {song_id} placeholder. For "123" the path ends
     * in /songs/123, and the same start, error and emission callback sequence as the other
     * requests follows.
     */
    fun getSoundStripeSongDetails(
        song_id: String,
        callback: ((response: SingleSoundStripeResponse?, isLoading: Boolean) -> Unit)
    ) {
        val url =
            "https://api.soundstripe.com/v1/songs/{song_id}".replace("{song_id}", song_id)

        viewModelScope.launch(coroutineMain) {
            discoveryRepository
                .getSoundStripeSoundDetails(url) {
                    isLoading.postValue(false)
                    apiErrorLiveData.postValue(it)

                    callback.invoke(null, false)
                }
                .onStart {
                    isLoading.postValue(true)

                    callback.invoke(null, true)
                }
                .collect {
                    isLoading.postValue(false)

                    callback.invoke(it, false)
                }
        }
    }

}

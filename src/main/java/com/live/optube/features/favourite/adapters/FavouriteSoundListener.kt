/*
 * Callbacks for sound-row actions: play, pause and download take a root position, an item position
 * and the sound URL string, while the rest take the SongDetails and its position.
 */
package com.live.optube.features.favourite.adapters

import com.live.optube.features.videosound.models.SongDetails

interface FavouriteSoundListener {
    fun onDownloadClicked(rootPosition: Int, itemPosition: Int, sound : String)
    fun onPlayClicked(rootPosition: Int, itemPosition: Int, sound : String)
    fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound : String)

    fun onSoundClick(sound : SongDetails, position: Int)
    fun onDeleteClick( sound : SongDetails, position: Int)
    fun onVideoClick( sound : SongDetails, position: Int)
}

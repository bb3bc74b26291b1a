/*
 * Callback contract for the song rows' play, pause, favorite and download taps, each tagged with
 * rootPosition and the row position. onCategoryClicked is never invoked by the songs adapter.
 */
package com.live.optube.features.soundstripe.fragments

import com.live.optube.features.soundstripe.models.SoundStripe

interface SoundStripeActionListener {
    fun onCategoryClicked(position: Int, categoryUrl: String)
    fun onPlayClicked(rootPosition: Int, itemPosition: Int, sound: String)
    fun onPauseClicked(rootPosition: Int, itemPosition: Int, sound: String)
    fun onAddToFavClicked(rootPosition: Int, itemPosition: Int, sound: SoundStripe?)
    fun onDownloadClicked(rootPosition: Int, itemPosition: Int, id: String, name: String, url: String, image: String, duration: Int)

}

/*
 * Callbacks from the sound list, separating using a sound from previewing its playback.
 */
package com.live.optube.features.main.discovery.adapters

import com.live.optube.features.main.discovery.models.DiscoverySound

interface SoundListener {
    fun onSoundClick(sound:DiscoverySound,position:Int)
    fun onPlayClick(sound:DiscoverySound,position:Int)
}

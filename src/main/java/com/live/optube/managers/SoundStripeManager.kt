/*
 * Turns a SoundStripe API response into a list of SoundStripe entries for playback. Both companion
 * methods run the same pass over each data item: they look up its artist entry and its audio-file
 * entries in the response's included list, keep only short lead-vocal versions, and emit one entry
 * that uses the longest of them. processCategoryData does this for no more than the first five
 * items.
 */
package com.live.optube.managers

import com.live.optube.features.soundstripe.models.Included
import com.live.optube.features.soundstripe.models.SoundStripe
import com.live.optube.features.soundstripe.models.SoundStripeResponse
import com.live.optube.features.soundstripe.viewmodels.StripeSoundCategory

class SoundStripeManager {

    companion object{
        /**
         * Returns at most one entry per data item, in the order of data. Items with no qualifying
         * audio file are skipped, so an empty data list gives an empty result.
         */
        fun processData(soundStripeResponse: SoundStripeResponse): java.util.ArrayList<SoundStripe> {
            val processedData = java.util.ArrayList<SoundStripe>()
            soundStripeResponse.data.forEach { item ->
                val includedItem = soundStripeResponse.included.first {
                    // Matches on the first artist id. first throws NoSuchElementException when no
                    // included entry matches, so every song's artist must appear in included.
                    it.id == item.relationships.artists.data?.get(0)?.id
                }
                // Resolves each audio-file reference to its included entry. A reference with no
                // matching entry also makes first throw.
                val audioItems = ArrayList<Included>()
                // Check if there are audio items to search for
                item.relationships.audioFiles?.let { audioFiles ->
                    audioFiles.data?.forEach { dataItem ->
                        audioItems.add(soundStripeResponse.included.first { it.id == dataItem.id })
                    }
                }

                // Keep vocal versions of at most 30 seconds
                val entireAudioItems = audioItems.filter {
                    // A null instrumental flag or a missing description drops the file. duration!!
                    // throws only when a file with instrumental set to false has no duration.
                    it.attributes.instrumental == false && it.attributes.duration!! <= 30.0 &&
                            it.attributes.description?.contains("Lead Vocal") == true
                }

                // Get the one with longest duration
                val longestEntireAudioItems = entireAudioItems.sortedBy { it.attributes.duration
                }.reversed()

                // Example: qualifying durations 15, 30 and 22 sort to 15, 22, 30 and reverse to
                // 30, 22, 15, so index 0 is the 30-second version.
                if (longestEntireAudioItems?.size?:0 > 0){
                    // A null mp3 url or image becomes the text "null" through toString. The
                    // duration is stored as text, such as "30.0".
                    val soundStripe = SoundStripe(
                        songId = item.id.toString(),
                        songName = item.attributes.title.toString(),
                        songUrl = longestEntireAudioItems?.get(0)?.attributes?.versions?.mp3.toString(),
                        songCover = includedItem.attributes.image.toString(),
                        songDuration = "${longestEntireAudioItems?.get(0)?.attributes?.duration}",
                        false,
                        versionId = longestEntireAudioItems?.get(0)?.id.toString()
                    )
                    processedData.add(soundStripe)
                }
            }
            return processedData
        }

        /**
         * Uses the same selection as processData but looks at the first five data items only. For
         * example, eight items yield at most five entries, and three items yield at most three.
         */
        fun processCategoryData(
            soundStripeResponse: SoundStripeResponse,
            category: StripeSoundCategory
        ): java.util.ArrayList<SoundStripe> {
            val processedData = java.util.ArrayList<SoundStripe>()
            val minSize = if (soundStripeResponse.data.size < 5) soundStripeResponse.data.size else 5
            soundStripeResponse.data.take(minSize).forEach { item ->
                val includedItem = soundStripeResponse.included.first {
                    it.id == item.relationships.artists.data?.get(0)?.id
                }
                val audioItems = ArrayList<Included>()
                item.relationships.audioFiles?.let { audioFiles ->
                    audioFiles.data?.forEach { dataItem ->
                        audioItems.add(soundStripeResponse.included.first { it.id == dataItem.id })
                    }
                }
                val entireAudioItems = audioItems.filter {
                    it.attributes.instrumental == false && it.attributes.duration!! <= 30.0 &&
                            it.attributes.description?.contains("Lead Vocal") == true
                }
                // Sorts in descending order of duration. Equal durations come out in the reverse
                // of their audio-file reference order.
                val longestEntireAudioItems = entireAudioItems.sortedBy { it.attributes.duration
                }.reversed()

                if (longestEntireAudioItems?.size?:0 > 0){
                    val soundStripe = SoundStripe(
                        songId = item.id.toString(),
                        songName = item.attributes.title.toString(),
                        songUrl = longestEntireAudioItems?.get(0)?.attributes?.versions?.mp3.toString(),
                        songCover = includedItem.attributes.image.toString(),
                        songDuration = "${longestEntireAudioItems?.get(0)?.attributes?.duration}",
                        false,
                        versionId = longestEntireAudioItems?.get(0)?.id.toString()
                    )
                    processedData.add(soundStripe)
                }
            }
            return processedData
        }
    }

}

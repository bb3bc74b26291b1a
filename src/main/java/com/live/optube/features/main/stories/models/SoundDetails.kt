/*
 * Pairs a sound URL with its id, and is Parcelable so it can be passed in a Bundle.
 */
package com.live.optube.features.main.stories.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoundDetails(
    var soundUrl: String,
    var soundId: String
) : Parcelable

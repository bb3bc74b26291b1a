/*
 * Parcelable pair of a hashtag video's path and thumbnail, usable in a Bundle.
 */
package com.live.optube.features.main.discovery.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HashTagVideo(val videoPath: String, val thumbnail: String) : Parcelable

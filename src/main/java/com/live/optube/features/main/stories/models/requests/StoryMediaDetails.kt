package com.live.optube.features.main.stories.models.requests

import android.os.Parcel
import android.os.Parcelable
import com.live.optube.features.main.stories.models.SoundDetails

/**
 * The media part of a new story. mediaUrl and thumb are filled in by the upload service once the
 * file is uploaded.
 */
data class StoryMediaDetails(
    var mediaType: String,
    var mediaUrl: String,
    var thumb: String,
    var soundData: SoundDetails?
) : Parcelable {

    // Reads fields in exactly the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(SoundDetails::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType)
        parcel.writeString(mediaUrl)
        parcel.writeString(thumb)
        parcel.writeParcelable(soundData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryMediaDetails> {
        override fun createFromParcel(parcel: Parcel): StoryMediaDetails {
            return StoryMediaDetails(parcel)
        }

        override fun newArray(size: Int): Array<StoryMediaDetails?> {
            return arrayOfNulls(size)
        }
    }
}

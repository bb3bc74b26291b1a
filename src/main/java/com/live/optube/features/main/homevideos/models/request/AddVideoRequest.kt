/*
 * Carries a new video's metadata and can be passed between Android components as a Parcelable.
 * writeToParcel writes fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. Hashtags are written as a count followed by each tag's own parcel form. The optional
 * AddSong is written as a presence flag followed by its fields, so both classes' parcel layouts
 * must stay in step with this one.
 */
package com.live.optube.features.main.homevideos.models.request

import android.os.Parcel
import android.os.Parcelable
import com.live.optube.features.hashtags.models.HashTag

data class AddVideoRequest(
    var url: String?,
    var thumb: String?,
    var title: String,
    var `public`: Boolean,
    var category: String,
    var country: String,
    var hashtags: MutableList<HashTag>,
    var duet: Boolean,
    var songDetails: AddSong? = null
) : Parcelable {
    /**
     * The title, category and country strings are null-asserted, so a parcel holding null in those
     * places throws when it is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<HashTag>().apply {
            // The size prefix tells the loop how many HashTag records to read. For example, two
            // tags are written as 2 followed by two tag records.
            val size = parcel.readInt()
            repeat(size) {
                add(HashTag.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else AddSong.CREATOR.createFromParcel(parcel),
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(thumb)
        parcel.writeString(title)
        parcel.writeInt(if (`public`) 1 else 0)
        parcel.writeString(category)
        parcel.writeString(country)
        parcel.writeInt(hashtags.size)
        // Each tag writes itself with the same flags, so HashTag.CREATOR must read exactly what
        // its writeToParcel writes.
        hashtags.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (duet) 1 else 0)
        // The 0 or 1 flag tells the constructor whether AddSong fields follow.
        if (songDetails == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            songDetails?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddVideoRequest> {
        override fun createFromParcel(parcel: Parcel): AddVideoRequest {
            return AddVideoRequest(parcel)
        }

        override fun newArray(size: Int): Array<AddVideoRequest?> {
            return arrayOfNulls(size)
        }
    }
}

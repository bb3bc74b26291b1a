/*
 * Describes a video's identity, stream and thumbnail addresses, title, view count, duet flag and
 * favourite state. It is made Parcelable by hand, with CREATOR reading the values in the same
 * order writeToParcel writes them.
 */
package com.live.optube.features.main.homevideos.models.response

import android.os.Parcel
import android.os.Parcelable

data class VideoInfo(
        val id: String,
        var url: String,
        var mp4url: String?,
        val title: String,
        val thumb: String,
        var views: Int,
        var duet: Boolean, var isAddedToFavorite: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInfo> {
            // The !! on id, url, title and thumb means a null read back for any of them throws
            // NullPointerException. mp4url is the only string allowed to come back null.
            override fun createFromParcel(parcel: Parcel) = VideoInfo(
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(),
                    parcel.readInt() != 0, with(parcel) {
                // This decodes a three-state favourite value. A flag of 0 gives null, and 1
                // followed by 1 gives true.
                if (readInt() == 0) null else readInt() != 0
            }
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoInfo?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(url)
            // writeString accepts null, and readString returns it as null, so mp4url needs no
            // separate flag.
            writeString(mp4url)
            writeString(title)
            writeString(thumb)
            writeInt(views)
            writeInt(if (duet) 1 else 0)
            // Presence flag (0 = null, 1 = present), then the value if present
            isAddedToFavorite.let {
                if (it == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
        }
    }

}

/*
 * Holds song details that can travel inside a video upload request and be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle fields in the
 * same order: five strings, then the optional video count. The count is written as a presence flag
 * followed by the value only when it is set. The id and name fields also carry the project's
 * SerializeNulls annotation.
 */
package com.live.optube.features.main.homevideos.models.request

import android.os.Parcel
import android.os.Parcelable
import com.live.optube.utils.moshi.SerializeNulls

data class AddSong(
    @SerializeNulls
    var id: String?,
    @SerializeNulls
    var name: String?,
    var url: String?,
    var image: String?,
    var originalVideo: String?,
    var numberOfVideos: Int?
) : Parcelable {

    /**
     * Reads one presence int and reads the count only if that int is nonzero, matching
     * writeToParcel. For example, null is written as 0 and read back as null, while 5 is written
     * as 1 then 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(image)
        parcel.writeString(originalVideo)
        // Copying the mutable property into a local lets the null check smart-cast it to Int for
        // writeInt.
        val numberOfVideos = numberOfVideos
        if (numberOfVideos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfVideos)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddSong> {
        override fun createFromParcel(parcel: Parcel): AddSong {
            return AddSong(parcel)
        }

        override fun newArray(size: Int): Array<AddSong?> {
            return arrayOfNulls(size)
        }
    }
}

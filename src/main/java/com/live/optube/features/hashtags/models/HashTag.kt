/*
 * Holds one hashtag with the user's tick and favourite state, and can travel through Android
 * Parcels and, via the generated Moshi adapter, JSON.
 */
package com.live.optube.features.hashtags.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashTag (
    var id: String? = null,
    var text: String? = null,
    var totalNumberOfVideos: Int? = null,
    var isAddedToFavorite: Boolean? = false,
    var isChecked: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        // Nullable values go out as a 0/1 presence flag, followed by the value only when present:
        // for example, 5 is written as 1, 5 and null as just 0.
        if (totalNumberOfVideos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalNumberOfVideos!!)
        }
        if (isAddedToFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAddedToFavorite!!) 1 else 0)
        }
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HashTag> {
        override fun createFromParcel(parcel: Parcel): HashTag {
            // Reads in exactly the order writeToParcel wrote; a 0 flag yields null without reading
            // a value.
            return HashTag(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HashTag?> {
            return arrayOfNulls(size)
        }
    }
}

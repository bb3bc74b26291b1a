/*
 * Holds one song's metadata and playback state and flattens it into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must agree field by field. Strings are written
 * directly, the two nullable fields get a presence flag, and booleans travel as ints.
 */
package com.live.optube.features.videosound.models

import android.os.Parcel
import android.os.Parcelable

data class SongDetails(
    var id : String ,
    var name : String? ,
    var url : String ,
    var image : String ,
    var numberOfVideos : Int?,
    var addedToFavorite : Boolean? ,
    var isPlay : Boolean = false,
    var isLoading : Boolean = false,
    var progress : Int = 0,
    var songDuration : Int = 0,
    var versionId: String = "",
    var externalId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(image)
        // Nullable values are written as a presence flag followed by the value
        val videoCount = numberOfVideos
        if (videoCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a count of 5 is written as the ints 1 then 5, while null is written as
            // a single 0.
            parcel.writeInt(videoCount)
        }
        val favorite = addedToFavorite
        if (favorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (favorite) 1 else 0)
        }
        parcel.writeInt(if (isPlay) 1 else 0)
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(progress)
        parcel.writeInt(songDuration)
        parcel.writeString(versionId)
        parcel.writeString(externalId)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SongDetails> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, so adding or reordering
         * a field needs the same change on both sides.
         */
        override fun createFromParcel(parcel: Parcel): SongDetails {
            return SongDetails(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                when(parcel.readInt()){
                    // A zero flag means no value follows, so nothing more is read for this field.
                    0 ->   null
                    else -> parcel.readInt()
                },
                when(parcel.readInt()){
                    0 ->   null
                    else -> createBooleanFromParcel(parcel)
                },
                createBooleanFromParcel(parcel),
                createBooleanFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
         */
        private fun createBooleanFromParcel(parcel: Parcel): Boolean {
            return parcel.readInt() != 0
        }

        override fun newArray(size: Int): Array<SongDetails?> {
            return arrayOfNulls(size)
        }
    }
}

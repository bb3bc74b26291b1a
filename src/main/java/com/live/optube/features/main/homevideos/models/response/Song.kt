/*
 * Parcelable song record with a required id and an optional name and image, packed as three
 * strings in a fixed order.
 */
package com.live.optube.features.main.homevideos.models.response

import android.os.Parcel
import android.os.Parcelable

data class Song(var id:String, var name:String?, var image:String?):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Song> {
        override fun createFromParcel(parcel: Parcel): Song {
            // Reads must follow the order in writeToParcel; id is non-null, so a null first string
            // throws here.
            return Song(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls(size)
        }
    }


}

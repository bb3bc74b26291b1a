/*
 * Parcelable pair of a like total and a liked flag, written to and read from the parcel in the
 * same order.
 */
package com.live.optube.features.main.homevideos.models.response

import android.os.Parcel
import android.os.Parcelable

data class LikesInfo(var totalLikes: Int, var likedByMe: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalLikes)
        // The flag travels as an int: true becomes 1 and false 0, and any nonzero value reads back
        // as true.
        parcel.writeInt(if (likedByMe) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LikesInfo> {
        override fun createFromParcel(parcel: Parcel): LikesInfo = LikesInfo(
            parcel.readInt(),
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<LikesInfo?> = arrayOfNulls(size)
    }
}

/*
 * Carries a video owner's id, profile image, name and two mutable flags, and lets Android pass it
 * between components as a Parcelable. The secondary constructor reads values back in the same
 * order that writeToParcel writes them, with each Boolean stored as an Int.
 */
package com.live.optube.features.main.homevideos.models.response

import android.os.Parcel
import android.os.Parcelable

data class VideoUserInfo(
    val userId: String,
    val userProfileImage: String?,
    val userName: String?,
    var followedByMe: Boolean = false,
    var isBlocked: Boolean = false
) : Parcelable {

    /**
     * userId is read with !!, so a parcel holding null in that first slot throws
     * NullPointerException; any change to field order must be made here and in writeToParcel
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(userId)
            writeString(userProfileImage)
            writeString(userName)
            writeInt(if (followedByMe) 1 else 0)
            writeInt(if (isBlocked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoUserInfo> {
        override fun createFromParcel(parcel: Parcel): VideoUserInfo {
            return VideoUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}

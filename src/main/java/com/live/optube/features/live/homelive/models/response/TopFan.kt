package com.live.optube.features.live.homelive.models.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A user who sent gifts to a publisher, with the total coins those gifts were worth.
 */
data class TopFan(
    var userId: String?,
    var username: String?,
    var userProfilePicUrl: String?,
    var totalCoins: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel field for field, including the presence flag
     * for totalCoins.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(username)
        out.writeString(userProfilePicUrl)
        totalCoins?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<TopFan> {
        override fun createFromParcel(parcel: Parcel): TopFan {
            return TopFan(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TopFan?> {
            return arrayOfNulls(size)
        }
    }
}

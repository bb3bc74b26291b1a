/*
 * Parcels one publisher's details along with an optional nested list of TopFan entries. The writer
 * and CREATOR walk the fields in one fixed order, storing the boolean as an int and prefixing the
 * fan list with a presence flag and a count, so any edit must be mirrored on both sides.
 */
package com.live.optube.features.live.homelive.models.response

import android.os.Parcel
import android.os.Parcelable

data class PublishersDetails(
    var userName: String?,
    var userId: String?,
    var profilePictureUrl: String?,
    var primary: Boolean = false,
    val agoraUserId: String,
    var topFans: List<TopFan>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userName)
        out.writeString(userId)
        out.writeString(profilePictureUrl)
        // Stored as 1 or 0; the reader maps any non-zero int back to true.
        out.writeInt(if (primary) 1 else 0)
        out.writeString(agoraUserId)
        // A leading 0/1 marks whether the topFans list is present
        topFans?.let { fans ->
            out.writeInt(1)
            out.writeInt(fans.size)
            fans.forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }


    companion object CREATOR : Parcelable.Creator<PublishersDetails> {
        override fun createFromParcel(parcel: Parcel): PublishersDetails {
            return PublishersDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else mutableListOf<TopFan>().apply {
                    // Reached only after a non-zero flag; flag 1 with count 0 yields an empty
                    // list, not null.
                    repeat(parcel.readInt()) {
                        add(TopFan.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PublishersDetails?> {
            return arrayOfNulls(size)
        }
    }
}

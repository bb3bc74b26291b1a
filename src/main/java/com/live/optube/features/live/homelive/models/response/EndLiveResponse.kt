/*
 * Holds five integer statistics about an ended live and implements Parcelable by hand, so the
 * object can be flattened into a Parcel and rebuilt from one.
 */
package com.live.optube.features.live.homelive.models.response

import android.os.Parcel
import android.os.Parcelable

data class EndLiveResponse(
    var liveDuration: Int,
    var totalAudience: Int,
    var maxAudience: Int,
    var newFollows: Int,
    var shareNumber: Int
): Parcelable {
    /**
     * Fields are written in declaration order; createFromParcel reads them back by position alone,
     * so both sequences must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(liveDuration)
        parcel.writeInt(totalAudience)
        parcel.writeInt(maxAudience)
        parcel.writeInt(newFollows)
        parcel.writeInt(shareNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up when unparceling this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<EndLiveResponse> {
        override fun createFromParcel(parcel: Parcel): EndLiveResponse {
            return EndLiveResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EndLiveResponse?> {
            return arrayOfNulls(size)
        }
    }

}

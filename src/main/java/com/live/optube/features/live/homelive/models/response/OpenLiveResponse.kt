/*
 * Lets an open-live result cross Android Parcel boundaries: writeToParcel emits the token, channel
 * name and integer id, then a publisher count followed by each publisher's fields, and CREATOR
 * reads the same values back in the same order, so the two sequences must change together.
 */
package com.live.optube.features.live.homelive.models.response

import android.os.Parcel
import android.os.Parcelable

data class OpenLiveResponse(
    var aguraToken: String,
    var channelName: String,
    var agoraUserId: Int,
    var publishersDetails: List<PublishersDetails>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aguraToken)
        out.writeString(channelName)
        out.writeInt(agoraUserId)
        // Writing the size first tells createFromParcel how many PublishersDetails records follow;
        // an empty list writes just 0.
        out.writeInt(publishersDetails.size)
        publishersDetails.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<OpenLiveResponse> {
        override fun createFromParcel(parcel: Parcel): OpenLiveResponse {
            return OpenLiveResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                mutableListOf<PublishersDetails>().apply {
                    repeat(parcel.readInt()) {
                        add(PublishersDetails.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<OpenLiveResponse?> {
            return arrayOfNulls(size)
        }
    }
}

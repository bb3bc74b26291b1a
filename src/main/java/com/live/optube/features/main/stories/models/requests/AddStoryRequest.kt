/*
 * Carries a new story's caption, optional media details and HLS flag, and writes them into an
 * Android Parcel.
 */
package com.live.optube.features.main.stories.models.requests

import android.os.Parcel
import android.os.Parcelable

data class AddStoryRequest(var caption: String?,
                              var mediaDetails: StoryMediaDetails?,
                              var toHls: Boolean): Parcelable
{

    // Reads the values back in the order writeToParcel wrote them: the caption, then an int flag,
    // then the media only if that flag is nonzero.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if(parcel.readInt() == 0) null else StoryMediaDetails.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        // The 0/1 marker lets the reader tell whether media follows; null media writes only the 0.
        parcel.writeInt(if(mediaDetails == null) 0 else 1)
        mediaDetails?.writeToParcel(parcel, flags)
        // The Boolean travels as an int, with 1 for true.
        parcel.writeInt(if(toHls) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddStoryRequest> {
        override fun createFromParcel(parcel: Parcel): AddStoryRequest {
            return AddStoryRequest(parcel)
        }

        override fun newArray(size: Int): Array<AddStoryRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable holder for a picture-in-picture video URI, a settings flag and a mutable playback
 * volume, with hand-written parcel code.
 */
package com.fenriro.sdk.cameraui.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PipConfig(
    val video: Uri,
    val openPipSettings: Boolean = false,
    var videoPlaybackVolume: Float = 0.5f
) : Parcelable {

    class Creator : Parcelable.Creator<PipConfig> {

        /**
         * Reads in exactly the order writeToParcel writes (Uri, int, float); changing one requires
         * changing the other. The !! throws if the parcel held a null Uri.
         */
        override fun createFromParcel(parcel: Parcel): PipConfig =
            PipConfig(
                video = parcel.readParcelable<Uri>(PipConfig::class.java.classLoader)!!,
                openPipSettings = parcel.readInt() != 0,
                videoPlaybackVolume = parcel.readFloat()
            )

        override fun newArray(size: Int): Array<PipConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PipConfig> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(video, flags)
            // Encoded as 1/0; any nonzero int reads back as true.
            writeInt(if (openPipSettings) 1 else 0)
            writeFloat(videoPlaybackVolume)
        }
    }
}

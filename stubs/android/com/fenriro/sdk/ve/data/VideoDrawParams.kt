// Stand-in for the video-editor SDK (not served by any registry): the draw settings a video range
// carries (its scale type). It is written into the range's parcel and read back by CREATOR.
package com.fenriro.sdk.ve.data

import android.os.Parcel
import android.os.Parcelable

data class VideoDrawParams(val scaleType: VideoScaleType) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (val type = scaleType) {
            is VideoScaleType.CenterInside -> {
                parcel.writeString(SCALE_CENTER_INSIDE)
                when (val background = type.backgroundType) {
                    is VideoBackgroundType.Black -> parcel.writeString(BACKGROUND_BLACK)
                    is VideoBackgroundType.Blur -> {
                        parcel.writeString(BACKGROUND_BLUR)
                        parcel.writeFloat(background.percent)
                    }
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        private const val SCALE_CENTER_INSIDE = "center_inside"
        private const val BACKGROUND_BLACK = "black"
        private const val BACKGROUND_BLUR = "blur"

        @JvmField
        val DEFAULT = VideoDrawParams(VideoScaleType.CenterInside(VideoBackgroundType.Black))

        @JvmField
        val CREATOR: Parcelable.Creator<VideoDrawParams> = object : Parcelable.Creator<VideoDrawParams> {
            override fun createFromParcel(parcel: Parcel): VideoDrawParams {
                val scale = parcel.readString()
                require(scale == SCALE_CENTER_INSIDE) { "Unknown scale type $scale" }
                val background = when (val name = parcel.readString()) {
                    BACKGROUND_BLACK -> VideoBackgroundType.Black
                    BACKGROUND_BLUR -> VideoBackgroundType.Blur(parcel.readFloat())
                    else -> throw IllegalArgumentException("Unknown background type $name")
                }
                return VideoDrawParams(VideoScaleType.CenterInside(background))
            }

            override fun newArray(size: Int) = arrayOfNulls<VideoDrawParams>(size)
        }
    }
}

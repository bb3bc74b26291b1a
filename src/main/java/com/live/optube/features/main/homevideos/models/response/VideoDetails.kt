/*
 * Holds one feed video's comment count, hashtags, video, user, likes and song details, along with
 * local playback flags, a local view count and an ad index. Moshi reads it from JSON, and it is
 * also passed around as a Parcelable through hand-written code. writeToParcel writes the fields in
 * declaration order. CREATOR reads them back in exactly that order and hands nested objects to
 * their own CREATORs. If a field is added or reordered, both sides must change the same way, or
 * every later read shifts.
 */
package com.live.optube.features.main.homevideos.models.response

import android.os.Parcel
import android.os.Parcelable
import com.live.optube.features.hashtags.models.HashTag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetails(
    var totalComments: Int? = null,
    var hashtags: List<HashTag>? = null,
    var videoInfo: VideoInfo? = null,
    var userInfo: VideoUserInfo? = null,
    var likesInfo: LikesInfo,
    var songDetails: Song?,
    var play: Boolean = true,
    var pause: Boolean = false,
    var stop: Boolean = false,
    var isViewed: Boolean = false,
    var localViewsCount: Int = 1,
    val adsIndex: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDetails> = object : Parcelable.Creator<VideoDetails> {
            override fun createFromParcel(parcel: Parcel) = VideoDetails(
                    with(parcel) {
                        // The inner readInt runs only when the flag is non-zero. A null count uses
                        // one int, and a present one uses two, such as 1 then 42.
                        if (readInt() == 0) null else readInt()
                    }, with(parcel) {
                // The list is rebuilt as an ArrayList from a flag, a size, and then that many
                // HashTag records read back to back.
                if (readInt() == 0) null else arrayListOf<HashTag>().also { l ->
                    val size = readInt()
                    repeat(size) { l.add(HashTag.CREATOR.createFromParcel(parcel)) }
                }
            }, with(parcel) {
                // Each nullable nested object is read after its flag. A flag of 0 skips the nested
                // CREATOR entirely.
                if (readInt() == 0) null else VideoInfo.CREATOR.createFromParcel(parcel)
            }, with(parcel) {
                if (readInt() == 0) null else VideoUserInfo.CREATOR.createFromParcel(parcel)
            }, LikesInfo.CREATOR.createFromParcel(parcel), with(parcel) {
                if (readInt() == 0) null else Song.CREATOR.createFromParcel(parcel)
            },
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt(), with(parcel) {
                // adsIndex comes last with the same flag scheme, so it must stay the final value
                // written.
                if (readInt() == 0) null else readInt()
            })

            override fun newArray(size: Int) = arrayOfNulls<VideoDetails?>(size)
        }
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            with(totalComments) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeInt(this)
                }
            }
            with(hashtags) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeInt(size)
                    // Items have no per-item flag. The reader calls HashTag.CREATOR exactly size
                    // times, so the count must match the items written.
                    forEach { it.writeToParcel(parcel, flags) }
                }
            }

            with(videoInfo) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    // Inside with(videoInfo), the smart-cast VideoInfo is the innermost receiver.
                    // This call therefore runs VideoInfo's own writeToParcel, not this class's
                    // method.
                    writeToParcel(parcel, flags)
                }
            }

            with(userInfo) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeToParcel(parcel, flags)
                }
            }
            // likesInfo is non-null, so it is written without a flag, and the reader parses it
            // directly after userInfo.
            likesInfo.writeToParcel(parcel, flags)

            with(songDetails) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeToParcel(parcel, flags)
                }
            }
            // The four booleans are written as 1 or 0, and CREATOR turns them back with != 0.
            writeInt(if (play) 1 else 0)
            writeInt(if (pause) 1 else 0)
            writeInt(if (stop) 1 else 0)
            writeInt(if (isViewed) 1 else 0)
            // localViewsCount is non-null and is written bare, without a flag.
            writeInt(localViewsCount)
            with(adsIndex) {
                if (this == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeInt(this)
                }
            }
        }
    }

}

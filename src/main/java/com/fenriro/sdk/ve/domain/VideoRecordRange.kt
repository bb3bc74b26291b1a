/*
 * Holds one trimmed, speed-adjusted video clip as a Parcelable record, with helpers that build
 * such records from VideoDetails and total their playback lengths. The list helpers measure each
 * clip as playToMs minus playFromMs, not the full source durationMs. writeToParcel and
 * Creator.createFromParcel must keep the same field order, with drawParams written and read
 * through its own parcel methods in the middle.
 */
package com.fenriro.sdk.ve.domain

import android.net.Uri
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.core.domain.VideoSourceType
import com.fenriro.sdk.core.media.VideoDetails
import com.fenriro.sdk.ve.data.VideoDrawParams
import java.util.UUID

/**
 * Copies the clip fields. mediaId gets a fresh random UUID and drawParams the default, so neither
 * is carried over from the source.
 */
fun VideoDetails.toVideoRecordRange(): VideoRecordRange = VideoRecordRange(
    durationMs = durationMs,
    speed = speed,
    sourceUri = sourceUri,
    mimeType = mimeType,
    playFromMs = playFromMs,
    playToMs = playToMs,
    rotation = rotation,
    type = type
)

/**
 * Sums trimmed lengths, so an empty list gives 0. A clip played from 2000 to 5000 ms adds 3000.
 */
fun List<VideoRecordRange>.calculateDuration(): Long = sumOf { it.providePlaybackDurationMs() }

fun List<VideoRecordRange>.toDurationList(): List<Long> = map { it.providePlaybackDurationMs() }

/**
 * playToMs defaults to durationMs, so a new clip without trimming plays in full.
 */
data class VideoRecordRange(
    val mediaId: ParcelUuid = ParcelUuid(UUID.randomUUID()),
    override val durationMs: Long,
    override val speed: Float,
    override val sourceUri: Uri,
    override val mimeType: String = "video/mp4",
    override var playFromMs: Long = 0L,
    override var playToMs: Long = durationMs,
    override var rotation: Rotation = Rotation.ROTATION_0,
    val drawParams: VideoDrawParams = VideoDrawParams.DEFAULT,
    override val type: VideoSourceType
) : Parcelable, VideoDetails {

    fun providePlaybackDurationMs() = playToMs - playFromMs

    /**
     * Mutates in place. Since rotation is a data class property, equals and hashCode change after
     * this call.
     */
    fun rotate() {
        rotation = rotation.rotate()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(mediaId, flags)
        writeLong(durationMs)
        writeFloat(speed)
        writeParcelable(sourceUri, flags)
        writeString(mimeType)
        writeLong(playFromMs)
        writeLong(playToMs)
        // Enums travel as their names and are restored with valueOf, so renaming a constant breaks
        // reading parcels written before the rename.
        writeString(rotation.name)
        drawParams.writeToParcel(parcel, flags)
        writeString(type.name)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<VideoRecordRange> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The not-null asserts throw if a field was written as null or the read order differs
            // from writeToParcel.
            VideoRecordRange(
                mediaId = readParcelable(VideoRecordRange::class.java.classLoader)!!,
                durationMs = readLong(),
                speed = readFloat(),
                sourceUri = readParcelable(VideoRecordRange::class.java.classLoader)!!,
                mimeType = readString()!!,
                playFromMs = readLong(),
                playToMs = readLong(),
                rotation = Rotation.valueOf(readString()!!),
                drawParams = VideoDrawParams.CREATOR.createFromParcel(parcel),
                type = VideoSourceType.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoRecordRange?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRecordRange> = Creator()
    }
}

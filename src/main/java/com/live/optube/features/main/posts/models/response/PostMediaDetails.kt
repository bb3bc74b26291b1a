/*
 * Carries one post media item across Android Parcels. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so changing the order on
 * either side misreads every field after it.
 */
package com.live.optube.features.main.posts.models.response

import android.os.Parcel
import android.os.Parcelable

data class PostMediaDetails(
		var mediaType: String,
		var mediaUrl: String,
		var thumb: String?,
		var width: Double?,
		var height: Double?
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PostMediaDetails> = Creator()
	}

	class Creator : Parcelable.Creator<PostMediaDetails> {
		// Each nullable dimension is preceded by a presence flag
		override fun createFromParcel(parcel: Parcel) = PostMediaDetails(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				when (parcel.readInt()) {
					// A flag of 0 restores null; any other flag means a double follows in the
					// parcel.
					0 -> null
					else -> parcel.readDouble()
				},
				when (parcel.readInt()) {
					0 -> null
					else -> parcel.readDouble()
				}
		)
		override fun newArray(size: Int): Array<PostMediaDetails?> = arrayOfNulls(size)
	}

	override fun describeContents()  = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.let{

			it.writeString(mediaType)
			it.writeString(mediaUrl)
			// thumb may be null and reads back as null, while the two strings before it are
			// unwrapped with !! when read.
			it.writeString(thumb)
			when (width) {
				null -> it.writeInt(0)
				else -> {
					it.writeInt(1)
					it.writeDouble(width as Double)
				}
			}
			when (height) {
				null -> it.writeInt(0)
				else -> {
					it.writeInt(1)
					it.writeDouble(height as Double)
				}
			}
		}
	}
}

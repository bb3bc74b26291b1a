/*
 * Carries a post user's identity and follow state across Android Parcels, with writeToParcel and
 * Creator writing and reading the fields in the same fixed order.
 */
package com.live.optube.features.main.posts.models.response

import android.os.Parcel
import android.os.Parcelable

data class PostUserDetails(
		var userId: String,
		var userName: String,
		var profilePictureUrl: String?,
		var followedByMe: Boolean? = false
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PostUserDetails> = Creator()
	}

	class Creator : Parcelable.Creator<PostUserDetails> {
		// followedByMe is preceded by a presence flag
		override fun createFromParcel(parcel: Parcel) = PostUserDetails(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				when (parcel.readInt()) {
					// A flag of 0 restores null; otherwise any nonzero next int becomes true.
					0 -> null
					else -> parcel.readInt() != 0
				}
		)
		override fun newArray(size: Int): Array<PostUserDetails?> = arrayOfNulls(size)
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.let{
			it.writeString(userId)
			it.writeString(userName)
			it.writeString(profilePictureUrl)
			when (followedByMe) {
				null -> it.writeInt(0)
				else -> {
					it.writeInt(1)
					// After the presence flag 1, the boolean is stored as 1 or 0, so a true value
					// writes the ints 1 then 1.
					it.writeInt(if(followedByMe as Boolean) 1 else 0)
				}
			}
		}
	}
}

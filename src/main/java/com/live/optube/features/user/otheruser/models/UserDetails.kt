/*
 * Holds a user's profile details and makes them Parcelable so they can travel between Android
 * components. The secondary constructor rebuilds an instance by reading values in exactly the
 * order writeToParcel writes them. CREATOR hands that constructor to the platform.
 */
package com.live.optube.features.user.otheruser.models

import android.os.Parcel
import android.os.Parcelable

data class UserDetails(
    val userName: String,
    val optubeUserName: String?,
    val birthDate: String?,
    val country: String?,
    var profilePictureUrl: String?,
    val userId: String,
    val bio: String?,
    val totalLikes: Int,
    val favoriteCategories: List<String>?,
    val gender:String?,
    val instagram:String?,
    val youtube:String?,
    val profileCompleted:Boolean?,
    val mobileNumber:String?,

) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order. The !! on userName and userId throws if either
     * string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(), // profilePictureUrl
        parcel.readString()!!,
        parcel.readString(), // bio
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the value of profileCompleted
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(userName)
        writeString(optubeUserName)
        writeString(birthDate)
        writeString(country)
        writeString(profilePictureUrl)
        writeString(userId)
        writeString(bio)
        writeInt(totalLikes)
        // A null list is written so that createStringArrayList gives null back on read.
        writeStringList(favoriteCategories)
        writeString(gender)
        writeString(instagram)
        writeString(youtube)
        // Null writes just 0, while true writes 1 then 1. The constructor reads the first int to
        // decide whether a second one follows.
        writeInt(if (profileCompleted == null) 0 else 1)
        profileCompleted?.let { writeInt(if (it) 1 else 0) }
        writeString(mobileNumber)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserDetails> {
        override fun createFromParcel(parcel: Parcel): UserDetails = UserDetails(parcel)
        override fun newArray(size: Int): Array<UserDetails?> = arrayOfNulls(size)
    }
}

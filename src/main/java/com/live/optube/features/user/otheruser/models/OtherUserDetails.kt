package com.live.optube.features.user.otheruser.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The other user's details as the report sheet shows them: the name goes into its title.
 */
@Parcelize
data class OtherUserDetails(
    val name: String
) : Parcelable

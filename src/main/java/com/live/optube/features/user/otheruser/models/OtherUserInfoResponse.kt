/*
 * Pairs an optional notification count with user details, parcelable so it can travel in a Bundle
 * or Intent extras.
 */
package com.live.optube.features.user.otheruser.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtherUserInfoResponse(
    val notificationCount: Int?,
    val details: OtherUserDetails
) : Parcelable

/*
 * Holds the profile fields for a user details update; only the picture URL, favourite categories,
 * completion flag and the two social handles may be null.
 */
package com.live.optube.features.main.profile.models.request

data class UpdateUserDetailsRequest(
    var optubeUserName: String,
    var userName: String,
    var birthDate: String,
    var country: String,
    var profilePictureUrl: String?,
    var bio: String,
    var gender: String,
    var favoriteCategories: List<String>?,
    var youtube: String? = null,
    var instagram: String? = null,
    var profileCompleted: Boolean?,
)

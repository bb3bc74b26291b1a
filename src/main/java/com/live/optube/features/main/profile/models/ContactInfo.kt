/*
 * Immutable contact record with id, name, username, image and integer status.
 */
package com.live.optube.features.main.profile.models

data class ContactInfo(
    val id : Int,
    val name :String,
    val username : String,
    val image : String,
    val status: Int,
)

/*
 * Holds a user's id, name and picture URL; followType defaults to null.
 */
package com.live.optube.features.main.discovery.models

data class People(
    val userId: String,
    val userName: String,
    val profilePictureUrl: String,
    val followType: String? = null,
)

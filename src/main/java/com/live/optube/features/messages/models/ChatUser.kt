/*
 * Describes one chat participant by ids, optional profile fields and two block flags.
 */
package com.live.optube.features.messages.models

data class ChatUser(
    val userId: String,
    val userProfileImage: String?,
    val userName: String?,
    val agoraUserId: String?,
    var isUserBlocked: Boolean?,
    var isBlockingMe: Boolean?)

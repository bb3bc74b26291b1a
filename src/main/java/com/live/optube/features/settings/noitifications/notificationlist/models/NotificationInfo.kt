/*
 * Describes one notification by its action type, message, creation time and the users involved.
 * The sender may be null, but the recipient is required. seen, followedByMe and notificationsCount
 * are var, so they can change after creation.
 */
package com.live.optube.features.settings.noitifications.notificationlist.models

import com.live.optube.features.messages.models.MessageUser

data class NotificationInfo(
    val id: String,
    val actionType: String,
    val message: String,
    var seen: Boolean,
    val actionTypeReferenceId: String?,
    val createdDt: String,
    val senderUserDetails: MessageUser?,
    val recipientUserDetails: MessageUser,
    var followedByMe: Boolean = false,
    var notificationsCount: Int = 0
)

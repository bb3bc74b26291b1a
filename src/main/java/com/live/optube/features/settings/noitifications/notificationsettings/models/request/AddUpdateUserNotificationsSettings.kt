/*
 * Holds the user's on/off choice for each notification kind. The response model reuses it to carry
 * the stored settings.
 */
package com.live.optube.features.settings.noitifications.notificationsettings.models.request

/**
 * Every field is a var and can be changed in place. Only allowNewVideoNotification is nullable.
 */
data class AddUpdateUserNotificationsSettings(
    var allowVideoLikeNotification: Boolean,
    var allowVideoCommentNotification: Boolean,
    var allowNewVideoNotification: Boolean?,
    var allowPostLikeNotification: Boolean,
    var allowPostCommentNotification: Boolean,
    var allowNewLiveNotification: Boolean,
    var allowUserFollowNotification: Boolean,
    var allowPostGiftNotification: Boolean,
)

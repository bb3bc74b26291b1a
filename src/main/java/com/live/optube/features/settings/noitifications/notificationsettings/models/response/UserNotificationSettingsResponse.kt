/*
 * Wraps the stored notification settings in one field and reuses the request type, so both share
 * the same shape.
 */
package com.live.optube.features.settings.noitifications.notificationsettings.models.response

import com.live.optube.features.settings.noitifications.notificationsettings.models.request.AddUpdateUserNotificationsSettings

data class UserNotificationSettingsResponse(
    val userNotificationsSettingsDetails: AddUpdateUserNotificationsSettings
)

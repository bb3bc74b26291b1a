/*
 * Holds the current and new passwords that changePassword passes to the user repository.
 */
package com.live.optube.features.settings.change_password.models

data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String
)

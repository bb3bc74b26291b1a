/*
 * Pairs an FCM push token with a device type string.
 */
package com.live.optube.features.auth.models.request

data class AddUserFcmToken(
    var fcmToken: String,
    var deviceType:String
)

/*
 * Lists the notification action kinds, each paired with a type string equal to its own constant
 * name.
 */
package com.live.optube.features.settings.noitifications.notificationlist.models

enum class NotificationType(val type: String) {

    VIDEO_LIKE("VIDEO_LIKE"),

    VIDEO_COMMENT("VIDEO_COMMENT"),

    NEW_LIVE("NEW_LIVE"),

    USER_FOLLOW("USER_FOLLOW"),

    POST_GIFT("POST_GIFT"),

    POST_LIKE("POST_LIKE"),

    POST_COMMENT("POST_COMMENT")

}

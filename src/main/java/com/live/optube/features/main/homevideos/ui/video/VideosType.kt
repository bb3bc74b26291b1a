/*
 * Lists the video feed kinds, each tied to a string key; VIDEO_MESSAGE travels as a serializable
 * extra to the video viewer.
 */
package com.live.optube.features.main.homevideos.ui.video

enum class VideosType(val type: String) {
    NOT_LOGGED("notLogged"),
    LOGGED_IN("loggedin"),
    FOR_YOU("forYou"),
    FOLLOWING("following"),
    SOUNDS("sounds"),
    VIDEO_MESSAGE("videoMessages"),
    HASH_TAG_VIDEOS("hashtagsVideos"),
    USER_VIDEOS("userProfileViddos"),
    HASHTAGS("hashtags"),
    FAVORITE_VIDEOS("favoriteVideos")
}

@file:JvmName("AddPostActivityKt")

package com.live.optube.features.main.posts.views

/**
 * Compile-time constant, reachable from Java as
 * AddPostActivityKt.ADD_POST_VIDEO_UPLOAD_PROGRESS_ACTION.
 */
const val ADD_POST_VIDEO_UPLOAD_PROGRESS_ACTION = "uploadPostVideo"

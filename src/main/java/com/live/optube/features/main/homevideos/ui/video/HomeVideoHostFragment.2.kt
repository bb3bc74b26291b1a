package com.live.optube.features.main.homevideos.ui.video

/**
 * Action names for adding videos and reporting upload progress or outcome.
 */
const val ADD_VIDEO_ACTION = "addVideoAction"
const val ADD_HOME_UPLOAD_PROGRESS_ACTION = "uploadVideProgress"
const val VIDEO_UPLOAD_SUCCESS = "videoUploadSuccess"
const val POST_UPLOAD_SUCCESS = "postUploadSuccess"
const val STORY_UPLOAD_SUCCESS = "storyUploadSuccess"
const val UPLOAD_FAILED = "uploadFailed"

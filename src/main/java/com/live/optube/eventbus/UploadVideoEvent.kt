/*
 * Combines upload progress, an optional thumbnail path and an UploadVideoStates value.
 */
package com.live.optube.eventbus

data class UploadVideoEvent(
    var progress: Int,
    var thumbPath: String?,
    var state: UploadVideoStates
)

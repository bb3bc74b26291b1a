/*
 * Lists three upload states, each carrying a fixed string in its state property.
 */
package com.live.optube.eventbus

enum class UploadVideoStates(val state: String) {
    UPLOADING("uploading"), UPLOAD_SUCCESS("success"), UPLOAD_FAILED("uploadFailed")
}

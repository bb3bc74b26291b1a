/*
 * Mutable holder for a chat media upload's type, progress, result, thumbnail path and URL.
 */
package com.live.optube.eventbus

/**
 * As a plain class rather than a data class, instances compare by identity and are filled in
 * through their setters after construction.
 */
class UploadChatMediaEvent {
    var mediaType: String? = null
    var progress: Int = 0
    /**
     * Starts as null, a third state distinct from true and false.
     */
    var isSuccess: Boolean? = null
    var thumbPath: String? = null
    var mediaUrl: String? = null
}

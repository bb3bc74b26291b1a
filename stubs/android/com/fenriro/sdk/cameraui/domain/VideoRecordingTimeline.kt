// Stand-in for the video-editor SDK (not served by any registry): the clips recorded on the camera
// screen, in order. The camera callbacks and the screen change it from different threads.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.core.media.VideoDetails

class VideoRecordingTimeline(private val minRecordedTotalVideoDuration: Long) {

    private val records = mutableListOf<VideoDetails>()

    @Synchronized
    fun add(record: VideoDetails) {
        records.add(record)
    }

    @Synchronized
    fun contains(record: VideoDetails): Boolean = records.contains(record)

    /** Removes the clips whose source uri reads [uri]. */
    @Synchronized
    fun remove(uri: String) {
        records.removeAll { it.sourceUri.toString() == uri }
    }

    @Synchronized
    fun removeLast(): VideoDetails? = records.removeLastOrNull()

    @Synchronized
    fun clear() {
        records.clear()
    }

    @Synchronized
    fun isEmpty(): Boolean = records.isEmpty()

    @Synchronized
    fun list(): List<VideoDetails> = records.toList()

    /** Total length of the clips, in ms of video. */
    @Synchronized
    fun recordedDurationMs(): Long = records.sumOf { it.durationMs }

    /** Total time the clips took to record: each clip's length times its recording speed. */
    @Synchronized
    fun recordedDurationNormalSpeed(): Long = records.sumOf { (it.durationMs * it.speed).toLong() }

    /** Whether enough has been recorded to move on (at least the minimum total length). */
    fun isPrepared(): Boolean = !isEmpty() && recordedDurationMs() >= minRecordedTotalVideoDuration
}

/*
 * Runs video decoder workers on a fixed pool of parallelWorkerCount + 1 threads. A set of
 * submitted workers stops a worker from being queued again until onWorkerFinished removes it.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.ve.processing.VideoDecoderWorker
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs at most [parallelWorkerCount] + 1 [VideoDecoderWorker]s
 * at the same time.
 */
internal class AVPlayerWorkerScheduler(parallelWorkerCount: Int) {
    private val threadPool: ExecutorService = Executors.newFixedThreadPool(parallelWorkerCount + 1)
    private val submitted = mutableSetOf<VideoDecoderWorker>()

    fun scheduleIfNeeded(worker: VideoDecoderWorker) {
        if (!submitted.contains(worker)) {
            submitted.add(worker)

            threadPool.submit {
                worker.decode()
            }
        }
    }

    fun onWorkerFinished(worker: VideoDecoderWorker) {
        submitted.remove(worker)
    }

    /**
     * Shutdown lets queued decodes finish but accepts no new submissions.
     */
    fun release() {
        threadPool.shutdown()
    }
}

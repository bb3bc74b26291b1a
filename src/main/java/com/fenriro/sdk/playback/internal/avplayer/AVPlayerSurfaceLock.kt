/*
 * Guards the decoder output surface with a one-permit semaphore, and uses a two-party barrier so
 * the thread waiting for a frame and the thread receiving it block until both arrive.
 */
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.ve.media.DecoderOutputSurface
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.Semaphore

internal class AVPlayerSurfaceLock : DecoderOutputSurface.SurfaceOutputLock {

    private val semaphore = Semaphore(1)
    private val cyclicBarrier = CyclicBarrier(2)

    override fun lock() {
        semaphore.acquire()
    }

    override fun unlock() {
        semaphore.release()
    }

    override fun awaitFrameReceive() {
        cyclicBarrier.await()
        cyclicBarrier.reset()
    }

    override fun onFrameReceived() {
        cyclicBarrier.await()
    }
}

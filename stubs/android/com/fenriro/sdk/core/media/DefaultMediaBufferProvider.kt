// Stand-in for the video-editor SDK (not served by any registry): hands out direct byte buffers in
// native byte order and keeps up to maxPooled returned buffers for reuse.
package com.fenriro.sdk.core.media

import java.nio.ByteBuffer
import java.nio.ByteOrder

class DefaultMediaBufferProvider(private val maxPooled: Int) {

    private val pool = ArrayDeque<ByteBuffer>()

    /**
     * A cleared buffer whose limit is the asked size.
     */
    @Synchronized
    fun provide(size: Int): ByteBuffer {
        val pooled = pool.firstOrNull { it.capacity() >= size }
        val buffer = if (pooled != null) {
            pool.remove(pooled)
            pooled
        } else {
            ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
        }
        buffer.clear()
        buffer.limit(size)
        return buffer
    }

    @Synchronized
    fun recycle(buffer: ByteBuffer) {
        if (pool.size < maxPooled && pool.none { it === buffer }) {
            pool.addLast(buffer)
        }
    }

    @Synchronized
    fun clear() {
        pool.clear()
    }
}

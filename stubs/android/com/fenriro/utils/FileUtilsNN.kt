// Stand-in for the video-editor SDK (not served by any registry): reads a network's weights file,
// half-precision floats in little-endian order, into a direct buffer.
package com.fenriro.utils

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

object FileUtilsNN {

    @JvmStatic
    fun loadShortBuffer(path: String): ShortBuffer {
        val bytes = File(path).readBytes()
        val length = bytes.size - bytes.size % 2
        val buffer = ByteBuffer.allocateDirect(length).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(bytes, 0, length)
        buffer.rewind()
        return buffer.asShortBuffer()
    }
}

package com.live.optube.extensions

import java.io.File
import java.io.InputStream

/**
 * Copies the rest of the stream into the file at path, replacing it, and returns the number of
 * bytes copied. The stream is left open.
 */
fun InputStream.toFile(path: String): Long {
    return File(path).outputStream().use { copyTo(it) }
}

/*
 * Launches the bundled ffprobe executable from the native library directory with the given
 * arguments, in the same way as FFmpeg but without logging the command.
 */
package com.fenriro.sdk.ve.processing

import android.content.Context
import java.io.File
import java.io.IOException

internal class FFprobe(context: Context) {
    private val executablePath = context.applicationInfo.nativeLibraryDir

    @Throws(FFmpegException::class)
    fun execute(cmd: Array<String>): Process {
        val actCmd = mutableListOf(File(executablePath, EXECUTABLE_NAME).absolutePath)
        actCmd.addAll(cmd)

        return try {
            Runtime.getRuntime().exec(actCmd.toTypedArray(), arrayOf("LD_LIBRARY_PATH=$executablePath"))
        } catch (e: IOException) {
            // An IOException from starting the process is rethrown wrapped in FFmpegException, the
            // same type that FFmpeg uses.
            throw FFmpegException("Error during ffmpeg execution", e)
        }
    }

    companion object {
        private const val TAG = "FFprobe"
        private const val EXECUTABLE_NAME = "libffprobeexec.so"
    }
}

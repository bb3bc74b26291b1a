/*
 * Launches the bundled ffmpeg executable, shipped as a library file in the app's native library
 * directory, with the given arguments and returns the running Process.
 */
package com.fenriro.sdk.ve.processing

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

internal class FFmpeg(context: Context) {
    private val executablePath = context.applicationInfo.nativeLibraryDir

    @Throws(FFmpegException::class)
    fun execute(cmd: Array<String>): Process {
        Log.d(TAG, "FFmpeg execute cmd: " + cmd.joinToString(" "))

        val actCmd = mutableListOf(File(executablePath, EXECUTABLE_NAME).absolutePath)
        actCmd.addAll(cmd)

        return try {
            // Passing an environment array gives the child only LD_LIBRARY_PATH, pointing at that
            // same directory so its sibling shared libraries can be found.
            Runtime.getRuntime().exec(actCmd.toTypedArray(), arrayOf("LD_LIBRARY_PATH=$executablePath"))
        } catch (e: IOException) {
            throw FFmpegException("Error during ffmpeg execution", e)
        }
    }

    companion object {
        private const val TAG = "FFMPEG"
        private const val EXECUTABLE_NAME = "libffmpegexec.so"
    }
}

// Stand-in for the video-editor SDK (not served by any registry): debug log of the neural network
// code.
package com.fenriro.utils

import android.util.Log

object Logger {
    private const val TAG = "FenriroNN"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}

/*
 * Callback that receives an integer progress value through onPorgress.
 */
package com.live.optube.dialogs

interface ProgressListener {
    public fun onPorgress(progress: Int)
}

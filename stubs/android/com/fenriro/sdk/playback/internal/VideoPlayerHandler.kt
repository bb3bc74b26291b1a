// Stand-in for the video-editor SDK (not served by any registry): the handler of VideoPlayerThread: posts the surface events to the player thread and ends its loop.
package com.fenriro.sdk.playback.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import java.lang.ref.WeakReference

/**
 * Made by VideoPlayerThread.constructHandler on the player thread, so it runs on that thread's looper.
 */
internal class VideoPlayerHandler(thread: VideoPlayerThread) : Handler(requireNotNull(Looper.myLooper())) {

    private val thread = WeakReference(thread)

    fun sendShutdown() {
        sendMessage(obtainMessage(MSG_SHUTDOWN))
    }

    fun sendSurfaceCreated(surface: Surface) {
        sendMessage(obtainMessage(MSG_SURFACE_CREATED, surface))
    }

    fun sendSurfaceChanged(width: Int, height: Int) {
        sendMessage(obtainMessage(MSG_SURFACE_CHANGED, width, height))
    }

    fun sendSurfaceDestroyed() {
        sendMessage(obtainMessage(MSG_SURFACE_DESTROYED))
    }

    override fun handleMessage(msg: Message) {
        val thread = thread.get() ?: return
        when (msg.what) {
            MSG_SHUTDOWN -> Looper.myLooper()?.quit()
            MSG_SURFACE_CREATED -> thread.handleSurfaceCreated(msg.obj as Surface)
            MSG_SURFACE_CHANGED -> thread.handleSurfaceChanged(msg.arg1, msg.arg2)
            MSG_SURFACE_DESTROYED -> thread.handleSurfaceDestroyed()
        }
    }

    private companion object {
        const val MSG_SHUTDOWN = 0
        const val MSG_SURFACE_CREATED = 1
        const val MSG_SURFACE_CHANGED = 2
        const val MSG_SURFACE_DESTROYED = 3
    }
}

// Stand-in for the video-editor SDK (not served by any registry): a thread with its own looper and
// handler. preRunInit runs on the thread before the loop starts, postRunClear after the loop ends
// (when the handler's looper quits).
package com.fenriro.sdk.core.threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

abstract class BaseWorkThread<H : Handler>(name: String) : Thread(name) {

    protected lateinit var mHandler: H

    private val handlerReady = CountDownLatch(1)

    protected abstract fun constructHandler(): H

    protected abstract fun preRunInit()

    protected abstract fun postRunClear()

    override fun run() {
        Looper.prepare()
        mHandler = constructHandler()
        preRunInit()
        handlerReady.countDown()
        Looper.loop()
        postRunClear()
    }

    /**
     * Starts the thread and waits until its handler takes messages.
     */
    fun startAndGetHandler(): H {
        start()
        handlerReady.await()
        return mHandler
    }

    /**
     * Drops the messages still queued on the handler.
     */
    protected fun releaseHandler() {
        mHandler.removeCallbacksAndMessages(null)
    }
}

/*
 * Runs a caller-supplied callback on a background coroutine, once right away and then every five
 * minutes, until cancelled. The single lazily started job reads the mutable action field on each
 * tick. startTimer must therefore store the callback before it starts the job.
 */
package com.live.optube.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer {

    private var action: (() -> Unit)? = null

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * A [Job] that represents the timer.
     *
     * Repeats every five minutes.
     */
    private val timer: Job = startCoroutineTimer(
        delayMillis = 0, repeatMillis = (60 * 5) * 1000L
    ) {
        // The coroutine is started by startTimer, once action is set.
        action?.invoke()
    }

    private fun startCoroutineTimer(
        delayMillis: Long = 0, repeatMillis: Long = 0, action: () -> Unit
    ): Job {
        // Launched LAZY so nothing runs at construction. With zero delay, the first call happens
        // as soon as start() is called.
        return scope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            delay(delayMillis)
            if (repeatMillis > 0) {
                while (true) {
                    action()
                    delay(repeatMillis)
                }
            } else {
                action()
            }
        }
    }

    /**
     * Calling it again swaps the callback for later ticks. start() on a running or cancelled job
     * does not launch anything new.
     */
    fun startTimer(action: () -> Unit) {
        this.action = action
        timer.start()
    }

    fun cancelTimer() = timer.cancel()
}

package com.live.optube.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The main-thread context that view models pass to launch(), so LiveData can be set directly.
 * Callers spell it both as the value and as its getter; both give the same context.
 */
val coroutineMain: CoroutineContext = Dispatchers.Main

@JvmName("coroutineMainContext")
fun getCoroutineMain(): CoroutineContext {
    return coroutineMain
}

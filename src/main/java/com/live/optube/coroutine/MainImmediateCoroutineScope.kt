package com.live.optube.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Declares no members; only its type tells it apart from other scopes.
 */
interface MainImmediateCoroutineScope: CoroutineScope

/**
 * A scope on the main-immediate dispatcher whose children run under the given job.
 */
fun MainImmediateCoroutineScope(job: Job): MainImmediateCoroutineScope = object : MainImmediateCoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + job
}

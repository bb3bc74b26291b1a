/*
 * Another empty CoroutineScope subtype; implementers supply the whole coroutineContext.
 */
package com.live.optube.coroutine

import kotlinx.coroutines.CoroutineScope

interface MainCoroutineScope: CoroutineScope

/*
 * Describes one analytics event as a name and a parameter bundle.
 */
package com.live.optube.managers

import android.os.Bundle

interface AppEvent {
    val eventName: String

    val eventParameters: Bundle
}

/*
 * Describes a live app event whose single parameter records the given live type.
 */
package com.live.optube.managers

import android.os.Bundle

class LiveEvent(private val type: String) : AppEvent {
    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("live_type", type)
            return params
        }
    override val eventName: String
        get() = "live"
}

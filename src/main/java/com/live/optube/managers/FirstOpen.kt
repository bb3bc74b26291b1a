/*
 * Describes a first_open app event whose only parameter is the device id, built into a new Bundle
 * on each read.
 */
package com.live.optube.managers

import android.os.Bundle

class FirstOpen(private val deviceId: String) : AppEvent {
    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("device_id", deviceId)
            return params
        }
    override val eventName: String
        get() = "first_open"
}

/*
 * Supplies the event name logout and a new, empty parameter bundle on each read.
 */
package com.live.optube.managers

import android.os.Bundle
import androidx.core.os.bundleOf

class LogoutEvent : AppEvent {
    override val eventName: String
        get() = "logout"
    override val eventParameters: Bundle
        get() = bundleOf()
}

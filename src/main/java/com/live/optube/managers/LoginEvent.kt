/*
 * Supplies the event name login and a bundle mapping login_type to the constructor's type.
 */
package com.live.optube.managers

import android.os.Bundle
import androidx.core.os.bundleOf

class LoginEvent(private val type: String) : AppEvent {
    override val eventName: String
        get() = "login"
    override val eventParameters: Bundle
        get() = bundleOf("login_type" to type)
}

/*
 * Describes the signup analytics event, which carries no parameters; each read builds a fresh
 * empty Bundle.
 */
package com.live.optube.managers

import android.os.Bundle

class RegisterEvent : AppEvent {
    override val eventParameters: Bundle
        get() {
            return Bundle()
        }

    override val eventName: String
        get() {
            return "signup"
        }
}

/*
 * Describes the send_gift analytics event; each read builds a new Bundle holding the gift id under
 * gift_id.
 */
package com.live.optube.managers

import android.os.Bundle

class SendGiftEvent(private val giftId: String) : AppEvent {
    override val eventParameters: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("gift_id", giftId)
            return bundle
        }

    override val eventName: String
        get() {
            return "send_gift"
        }
}

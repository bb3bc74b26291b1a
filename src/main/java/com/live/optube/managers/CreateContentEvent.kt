/*
 * Analytics event for content creation. It carries the content type and, when one is given, a
 * subtype.
 */
package com.live.optube.managers

import android.os.Bundle

class CreateContentEvent(private val type: String, private val subType: String?) : AppEvent {
    override val eventName: String
        get() = "create_content"

    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("create_content_type", type)
            // The subtype is stored under key "post" and is left out entirely when null.
            if (subType != null)
            params.putString("post", subType)
            return params
        }
}

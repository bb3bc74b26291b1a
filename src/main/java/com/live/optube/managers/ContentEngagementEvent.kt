/*
 * Analytics event for engagement with a piece of content. Each read of eventParameters builds a
 * fresh Bundle holding the engagement type, the content id and the action type.
 */
package com.live.optube.managers

import android.os.Bundle

class ContentEngagementEvent(
    private val type: String,
    private val contentId: String,
    private val actionType: String
) : AppEvent {
    override val eventName: String
        get() = "content_engagment"

    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("content_engagment_type", type)
            params.putString("content_engagment_id", contentId)
            params.putString("content_engagment_action_type", actionType)
            return params
        }
}

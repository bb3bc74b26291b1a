/*
 * Callback for a tap on a live publisher's home entry.
 */
package com.live.optube.features.live.homelive.dialogs

import com.live.optube.features.live.homelive.models.response.PublishersDetails

interface LiveUserInfoListener {
    fun onHomeClicked(publishersDetails: PublishersDetails)
}

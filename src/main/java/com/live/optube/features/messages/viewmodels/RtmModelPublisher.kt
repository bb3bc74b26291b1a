/*
 * Combines an RTM token and user into one AgoraRTMModel and posts it to _agoraRtm, so observers
 * receive both values together in a single update.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.AgoraMessageToken
import com.live.optube.features.messages.models.AgoraMessageUser
import com.live.optube.features.messages.models.AgoraRTMModel

class RtmModelPublisher(private val viewModel: MessagesViewModel) {
    suspend operator fun invoke(token: AgoraMessageToken, user: AgoraMessageUser) {
        viewModel._agoraRtm.postValue(AgoraRTMModel(token, user))
    }
}

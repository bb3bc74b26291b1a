// Stand-in for the video-editor SDK (not served by any registry): every visual (fx) effect the SDK has
// is enabled; the licence still decides which of them are available.
package com.fenriro.sdk.ve.flow.provider

import com.fenriro.sdk.core.data.EnabledEffectsProvider
import com.fenriro.sdk.effects.ve.VideoEffectsHelper

class DefaultEnabledFxEffectsProvider : EnabledEffectsProvider {
    override fun provide(): List<String> = VideoEffectsHelper.getVisualEffectsResIds()
}

// Stand-in for the video-editor SDK (not served by any registry): the effects saved with the
// editor's session, so that they can be put back on the video.
package com.fenriro.sdk.veui.session

import com.fenriro.sdk.veui.domain.SerializableEffectParams

interface EditorSessionProvider {
    fun getEffects(): List<SerializableEffectParams>
    fun saveEffects(effects: List<SerializableEffectParams>)
}

// Stand-in for the video-editor SDK (not served by any registry): the order of the mask effects in
// the editor's lists, by effect id.
package com.fenriro.sdk.veui.data

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.VideoEffectProvider

class MaskEffectsComparator : java.util.Comparator<VideoEffectProvider<IEffectDrawable>> {
    override fun compare(a: VideoEffectProvider<IEffectDrawable>, b: VideoEffectProvider<IEffectDrawable>): Int =
        compareValues(a.id, b.id)
}

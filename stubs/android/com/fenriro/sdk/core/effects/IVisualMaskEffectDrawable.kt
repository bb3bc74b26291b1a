// Stand-in for the video-editor SDK (not served by any registry): a visual effect played by the
// AR effect player from the effect folder its uri names.
package com.fenriro.sdk.core.effects

import android.net.Uri

interface IVisualMaskEffectDrawable : IVisualEffectDrawable {
    val effectUri: Uri?
}

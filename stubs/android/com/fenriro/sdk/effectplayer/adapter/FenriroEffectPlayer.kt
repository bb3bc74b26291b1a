// Stand-in for the video-editor SDK's effect player (not served by any registry): no AR effect is
// ever loaded, so the player has no touch handling to offer until one is set.
package com.fenriro.sdk.effectplayer.adapter

import android.view.View

class FenriroEffectPlayer {
    var onTouchListener: View.OnTouchListener? = null
}

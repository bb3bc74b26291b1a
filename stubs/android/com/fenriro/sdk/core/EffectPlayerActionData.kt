// Stand-in for the video-editor SDK (not served by any registry): one call into a loaded AR
// effect: the effect's method name and its argument.
package com.fenriro.sdk.core

data class EffectPlayerActionData(val method: String, val params: String)

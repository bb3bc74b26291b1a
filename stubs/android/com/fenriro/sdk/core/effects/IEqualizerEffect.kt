// Stand-in for the video-editor SDK (not served by any registry): an equalizer preset applied to a
// music track, as the audio filter graph that gives its sound.
package com.fenriro.sdk.core.effects

interface IEqualizerEffect {
    val filterGraph: String
}

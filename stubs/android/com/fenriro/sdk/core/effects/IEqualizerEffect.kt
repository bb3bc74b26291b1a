// Stand-in for the video-editor SDK (not served by any registry): an equalizer preset applied to a
// music track.
package com.fenriro.sdk.core.effects

interface IEqualizerEffect

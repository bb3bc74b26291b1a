// Stand-in for the video-editor SDK (not served by any registry): where one music track plays, on its source and on the timeline, in seconds.
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.core.domain.Rational

internal data class SingleAudioParams(
    /**
     * Where decoding of the source starts now (moves with seeks).
     */
    val playStartSec: Rational,
    val sourceStartSec: Rational,
    val sourceEndSec: Rational,
    val timelineStartSec: Rational,
    val timelineEndSec: Rational,
    val volume: Float
)

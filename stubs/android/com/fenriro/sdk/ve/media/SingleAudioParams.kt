// Stand-in for the video-editor SDK (not served by any registry): the part of one music source that is
// mixed, in source seconds. adjustedStartSec moves back when the first decoded frame starts before
// startSec and is cut.
package com.fenriro.sdk.ve.media

import com.fenriro.sdk.core.domain.Rational

internal data class SingleAudioParams(
    val startSec: Rational,
    val endSec: Rational,
    val adjustedStartSec: Rational
)

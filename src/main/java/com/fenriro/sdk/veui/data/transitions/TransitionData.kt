/*
 * Pairs the left and right range ids with an availability flag and an effect provider; data-class
 * equality and copy cover all four fields.
 */
package com.fenriro.sdk.veui.data.transitions

import android.os.ParcelUuid
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider

data class TransitionData(
    val leftRangeId: ParcelUuid,
    val rightRangeId: ParcelUuid,
    val isAvailable: Boolean,
    val effectProvider: TransitionEffectProvider<IEffectDrawable>,
)

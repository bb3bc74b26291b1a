/*
 * Returns a new Effects built from copies of both stacks, so the receiver's stacks are left
 * untouched. When the builder produces a watermark object, it is pushed on top of the copied
 * visual stack.
 */
package com.fenriro.sdk.ve.ext

import com.fenriro.sdk.ve.effects.Effects
import com.fenriro.sdk.ve.effects.SpeedTimedEffect
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.effects.watermark.WatermarkAlignment
import com.fenriro.sdk.ve.effects.watermark.WatermarkBuilder

import java.util.Stack

/**
 * Apply watermark to [Effects]
 */
fun Effects.withWatermark(
    watermarkBuilder: WatermarkBuilder,
    watermarkAlignment: WatermarkAlignment
): Effects {
    val visualStack = Stack<VisualTimedEffect>().apply { addAll(this@withWatermark.visualStack) }
    val speedStack = Stack<SpeedTimedEffect>().apply { addAll(this@withWatermark.speedStack) }
    val effects = Effects(visualStack, speedStack)

    val watermark = watermarkBuilder.buildWatermarkObject(watermarkAlignment)

    // If the builder returns null, the result holds the same effects as the receiver.
    watermark?.apply {
        effects.visualStack.add(
            VisualTimedEffect(
                visualEffect = this
            )
        )
    }

    return effects
}

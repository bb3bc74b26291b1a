// Stand-in for the video-editor SDK (not served by any registry): the effects applied to a video,
// kept as two stacks in the order they were added: visual effects and speed effects.
package com.fenriro.sdk.ve.effects

import java.util.Stack

class Effects(
    val visualStack: Stack<VisualTimedEffect> = Stack(),
    val speedStack: Stack<SpeedTimedEffect> = Stack()
) {

    /**
     * A new Effects holding only the effects that match [predicate], in the same order.
     */
    fun filter(predicate: (TypedTimedEffect<*>) -> Boolean): Effects = Effects(
        Stack<VisualTimedEffect>().apply { addAll(visualStack.filter(predicate)) },
        Stack<SpeedTimedEffect>().apply { addAll(speedStack.filter(predicate)) }
    )

    /**
     * A new Effects without the effects whose drawable has the given [type].
     */
    fun removeByType(type: Int): Effects = filter { it.drawable.type != type }
}

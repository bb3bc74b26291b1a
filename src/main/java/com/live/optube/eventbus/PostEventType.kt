/*
 * Explicit codes 0, 1 and 2 match today's declaration order but stay fixed if the constants are
 * reordered.
 */
package com.live.optube.eventbus

enum class PostEventType(val type: Int) {
    UPDATE(0),
    DELETE(1),
    UPDATE_COUNT(2)
}

/*
 * Tags a call as outgoing (1) or incoming (2) by an integer code.
 */
package com.live.optube.features.calls.view

enum class CallDirection(val type: Int) {
    OUT_GOING_CALL(1),
    INCOME_CALL(2)
}

/*
 * Pairs the two swap kinds with their snake_case identifier strings.
 */
package com.live.optube.global

enum class SwapType(val value: String) {
    LATE_FEE("late_fee"), SWAP("swap")
}

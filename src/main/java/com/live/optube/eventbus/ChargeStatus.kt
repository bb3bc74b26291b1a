/*
 * Match incoming strings against status, never name, since no name equals its string.
 */
package com.live.optube.eventbus

enum class ChargeStatus(val status: String) {
    SUCCESS("success"),
    FAILD("failed"),
    CANCELED("cancelled")
}

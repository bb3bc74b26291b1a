/*
 * Holds a single mutable ChargeStatus value, a type used here without an import.
 */
package com.live.optube.eventbus

data class WalletChargeEvent(
    var chargeStatus: ChargeStatus
)

/*
 * Pairs each payment purpose with the identifier string carried in value.
 */
package com.live.optube.global

enum class PaymentType(val value: String) {
    BUY("buy_box"), LATE_FEE("late_fee"), LATE_FEE_ALL("late_fee_all")
}

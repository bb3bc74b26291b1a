/*
 * Lists the payment methods, each paired with its lowercase identifier string.
 */
package com.live.optube.global

enum class PaymentMethodType(val value: String) {
    IDEAL("ideal"), CREDIT_CARD("creditcard"), PAY_PAL("paypal"), APPLE_PAY("applepay"),SOFORT("sofort"),BANK_TRANSFER("banktransfer")
}

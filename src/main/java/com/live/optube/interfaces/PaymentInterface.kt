/*
 * A single callback that reports that the payment service cannot be used.
 */
package com.live.optube.interfaces

interface PaymentInterface {
    fun onPaymentServiceNotAvailable()
}

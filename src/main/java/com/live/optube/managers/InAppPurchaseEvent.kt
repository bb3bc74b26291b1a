/*
 * Describes an in_app_purchase app event carrying the purchased package id as its single Bundle
 * parameter.
 */
package com.live.optube.managers

import android.os.Bundle

class InAppPurchaseEvent(private val packageId: String) : AppEvent {
    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("in_app_purchase_package_id", packageId)
            return params
        }
    override val eventName: String
        get() = "in_app_purchase"
}

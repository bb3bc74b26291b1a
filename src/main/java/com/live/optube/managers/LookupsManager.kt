/*
 * Process-wide store for the app key list and the live-eligibility flag, changed only through the
 * update methods; the token properties search the list by key on each read.
 */
package com.live.optube.managers

import com.live.optube.domain.model.response.configuration.AppKeys

object LookupsManager {
    var appKeysResponse: Array<AppKeys>? = null
        private set

    var isEligibleForLive: Boolean = false
        private set

    fun updateAppKeysResponse(appKeysResponse: Array<AppKeys>) {
        this.appKeysResponse = appKeysResponse
    }

    fun updateIsEligibleForLive(isEligibleForLive: Boolean) {
        this.isEligibleForLive = isEligibleForLive
    }

    /**
     * Null if no list is stored or no key matches; the first match wins.
     */
    val fenriroToken: String?
        get() = appKeysResponse?.find { it.key == "FENRIRO_TOKEN" }?.value

    /**
     * A missing list or key gives an empty string here, while fenriroToken gives null.
     */
    val soundStripeToken: String
        get() = appKeysResponse?.find { it.key == "SOUND_STRIPE_KEY" }?.value ?: ""
}

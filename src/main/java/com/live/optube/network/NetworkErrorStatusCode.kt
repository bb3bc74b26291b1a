package com.live.optube.network

enum class NetworkErrorStatusCode(val value: Int) {
    /**
     * Each constant has its own code, so fromValue maps a code back to the one constant that
     * NetworkResponse gave it.
     */
    UNAUTHORIZED(401), UNKNOWN(0),DEACTIVATED_ACCOUNT(3003),ACCOUNT_DELETED(3005),MESSAGE_REQUEST_NOT_ACCEPTED(3004),LIVE_ENDED(3006);

    companion object {
        /**
         * Throws NoSuchElementException for an unlisted code rather than returning UNKNOWN.
         */
        fun fromValue(value: Int) = values().first { it.value == value }

    }


}

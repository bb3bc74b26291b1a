package com.live.optube.network

enum class NetworkErrorStatusCode(val value: Int) {
    /**
     * ACCOUNT_DELETED and LIVE_ENDED share 3005, and fromValue returns whichever is declared
     * first.
     */
    UNAUTHORIZED(401), UNKNOWN(0),DEACTIVATED_ACCOUNT(3003),ACCOUNT_DELETED(3005),MESSAGE_REQUEST_NOT_ACCEPTED(3004),LIVE_ENDED(3005);

    companion object {
        /**
         * Throws NoSuchElementException for an unlisted code rather than returning UNKNOWN.
         */
        fun fromValue(value: Int) = values().first { it.value == value }

    }


}

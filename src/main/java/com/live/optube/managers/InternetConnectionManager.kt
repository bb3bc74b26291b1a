/*
 * Holds a process-wide connection flag that starts true until updateConnectionStatus says
 * otherwise; reads do no network check.
 */
package com.live.optube.managers

object InternetConnectionManager {
    var isConnected = true

    fun updateConnectionStatus(connected: Boolean) {
        isConnected = connected
    }

    fun hasInternetConnection(): Boolean {
        return isConnected
    }
}

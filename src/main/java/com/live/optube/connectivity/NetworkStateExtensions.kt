/*
 * Returns true only for ConnectedState; every other network state counts as offline.
 */
package com.live.optube.connectivity

import com.live.optube.connectivity.base.ConnectivityProvider

fun ConnectivityProvider.NetworkState.hasInternet(): Boolean {
    return this is ConnectivityProvider.NetworkState.ConnectedState
}

/*
 * createProvider wraps the system ConnectivityManager in the file-private implementation. That
 * implementation registers one callback for internet-capable networks while listeners are in its
 * set, tells each new listener the current state at once, and later pushes changes to a snapshot
 * of the set. Connected is reported directly when a network appears; other states are read from
 * the active network.
 */
package com.live.optube.connectivity.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Reports whether the device has a connected network and tells registered listeners when that
 * changes.
 */
interface ConnectivityProvider {

    interface ConnectivityStateListener {
        fun onStateChange(state: NetworkState)
    }

    fun addListener(listener: ConnectivityStateListener)

    fun removeListener(listener: ConnectivityStateListener)

    fun getNetworkState(): NetworkState

    sealed class NetworkState {
        object ConnectedState : NetworkState()
        object NotConnectedState : NetworkState()
    }

    companion object {
        fun createProvider(context: Context): ConnectivityProvider {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return ConnectivityProviderImpl(connectivityManager)
        }
    }
}

/**
 * Listens to networks that offer internet while at least one listener is registered, and reads
 * the state from the active network.
 */
private class ConnectivityProviderImpl(
    private val connectivityManager: ConnectivityManager
) : ConnectivityProvider {

    private val listeners = mutableSetOf<ConnectivityProvider.ConnectivityStateListener>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            dispatchChange(ConnectivityProvider.NetworkState.ConnectedState)
        }

        // Losing one network need not mean offline, so the state is re-read from whichever network
        // is active now.
        override fun onLost(network: Network) {
            dispatchChange(getNetworkState())
        }
    }

    override fun addListener(listener: ConnectivityProvider.ConnectivityStateListener) {
        val first = synchronized(listeners) {
            listeners.add(listener)
            // True when the set holds exactly one listener after the add, e.g. A joining an empty
            // set.
            listeners.size == 1
        }
        if (first) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
        // Every added listener, first or not, gets the current state straight away.
        listener.onStateChange(getNetworkState())
    }

    override fun removeListener(listener: ConnectivityProvider.ConnectivityStateListener) {
        val last = synchronized(listeners) {
            // Unregisters only when the listener was present and its removal emptied the set; an
            // unknown listener returns false.
            listeners.remove(listener) && listeners.isEmpty()
        }
        if (last) connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    @Suppress("DEPRECATION")
    override fun getNetworkState(): ConnectivityProvider.NetworkState {
        // A null activeNetworkInfo makes the comparison false, so no active network reads as
        // NotConnectedState.
        return if (connectivityManager.activeNetworkInfo?.isConnected == true) {
            ConnectivityProvider.NetworkState.ConnectedState
        } else {
            ConnectivityProvider.NetworkState.NotConnectedState
        }
    }

    private fun dispatchChange(state: ConnectivityProvider.NetworkState) {
        // Copies the set under the lock and notifies outside it, so a listener may add or remove
        // listeners inside onStateChange.
        val current = synchronized(listeners) { listeners.toList() }
        current.forEach { it.onStateChange(state) }
    }
}

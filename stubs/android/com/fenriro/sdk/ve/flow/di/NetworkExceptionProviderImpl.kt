// Stand-in for the video-editor SDK (not served by any registry): the network exception provider of
// the AR cloud. The interface has no members the committed code calls; this keeps what it works with.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.net.ConnectivityManager
import com.fenriro.sdk.arcloud.data.source.remote.NetworkExceptionProvider

internal class NetworkExceptionProviderImpl(
    private val context: Context,
    private val connectivityManager: ConnectivityManager
) : NetworkExceptionProvider

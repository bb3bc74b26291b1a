/*
 * Lets code that only holds a Context reach the Glide RequestManager in Hilt's singleton graph.
 * getGlide resolves the entry point from the application context on every call rather than caching
 * it.
 */
package com.live.optube.managers

import android.content.Context

import com.bumptech.glide.RequestManager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object GlideInstance {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GlideEntryPoint {
        fun requestManager(): RequestManager
    }

    fun getGlide(viewContext: Context): RequestManager {
        return EntryPointAccessors.fromApplication(
            viewContext,
            GlideInstance.GlideEntryPoint::class.java
        ).requestManager()
    }
}

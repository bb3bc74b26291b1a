package com.live.optube.utils.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's Moshi: fields marked @SerializeNulls are written even when null, and Kotlin classes
 * without a generated adapter are read through reflection.
 */
val moshi: Moshi = Moshi.Builder()
    .add(SerializeNulls.JSON_ADAPTER_FACTORY)
    .add(KotlinJsonAdapterFactory())
    .build()

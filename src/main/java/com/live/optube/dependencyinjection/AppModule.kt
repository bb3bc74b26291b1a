/*
 * Supplies app-wide singletons: a Glide RequestManager that carries shared default image options,
 * plus QR code and location managers built on the application context.
 */
package com.live.optube.dependencyinjection

import android.app.Application
import android.content.Context
import androidx.hilt.Assisted
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.live.optube.R
import com.live.optube.managers.LocationManager
import com.live.optube.managers.QRCodeImageManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object AppModule {
    /**
     * Placeholder and error both show the default avatar, and DiskCacheStrategy.ALL caches both
     * the source image and its transformed versions.
     */
    @Provides
    @Singleton
    fun provideRequestOptions(): RequestOptions =
        RequestOptions().placeholder(R.drawable.ic_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)

    /**
     * Built from the Application, so Glide ties the manager to the app lifecycle rather than to a
     * screen. Every load through it inherits the options above unless overridden.
     */
    @Provides
    @Singleton
    fun provideRequestManager(
        @Assisted application: Application,
        requestOptions: RequestOptions
    ): RequestManager =
        Glide.with(application).setDefaultRequestOptions(requestOptions)

    @Provides
    @Singleton
    fun provideQRCodeImageManager(
        @ApplicationContext appContext: Context
    ): QRCodeImageManager = QRCodeImageManager(appContext)

    @Provides
    @Singleton
    fun provideLocationManager(
        @ApplicationContext appContext: Context
    ): LocationManager = LocationManager(appContext)
}

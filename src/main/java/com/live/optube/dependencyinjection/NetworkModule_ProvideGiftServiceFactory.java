/*
 * Creates a GiftsService by resolving a Retrofit from its provider and handing it to
 * NetworkModule.INSTANCE.provideGiftService on every get call.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.GiftsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGiftServiceFactory implements Factory<GiftsService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGiftServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GiftsService get() {
    return provideGiftService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGiftServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGiftServiceFactory(retrofitProvider);
  }

  public static GiftsService provideGiftService(Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here, so a failing binding shows up
    // where the GiftsService is requested.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGiftService(retrofit));
  }
}

/*
 * Creates a LiveService from a Retrofit that is resolved again on each get call, delegating to
 * NetworkModule.INSTANCE.provideLiveService.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.LiveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLiveServiceFactory implements Factory<LiveService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLiveServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveService get() {
    return provideLiveService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLiveServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLiveServiceFactory(retrofitProvider);
  }

  public static LiveService provideLiveService(Retrofit retrofit) {
    // Usable without a factory instance when a Retrofit is already at hand; a null return from the
    // module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLiveService(retrofit));
  }
}

/*
 * Creates a DiscoveryService by resolving a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideDiscoveryService each time get is called.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.DiscoveryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDiscoveryServiceFactory implements Factory<DiscoveryService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDiscoveryServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoveryService get() {
    return provideDiscoveryService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDiscoveryServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDiscoveryServiceFactory(retrofitProvider);
  }

  public static DiscoveryService provideDiscoveryService(Retrofit retrofit) {
    // The static form lets callers that already hold a Retrofit skip the provider; either path
    // throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDiscoveryService(retrofit));
  }
}

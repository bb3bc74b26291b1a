/*
 * Turns a Retrofit, resolved from its provider on each get call, into an AuthenticationService via
 * NetworkModule.INSTANCE.provideAuthenticationService. AuthenticationService is also the input
 * that NetworkModule_ProvideOkHttpClientFactory asks for through its own provider.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAuthenticationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationService get() {
    return provideAuthenticationService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthenticationServiceFactory(retrofitProvider);
  }

  public static AuthenticationService provideAuthenticationService(Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null, so callers never see a missing
    // service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticationService(retrofit));
  }
}

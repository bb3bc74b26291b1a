/*
 * Builds an OkHttpClient from an AuthenticationService resolved through its provider, calling
 * NetworkModule.INSTANCE.provideOkHttpClient on each get call. It differs from
 * NetworkModule_ProvideAuthenticationOkHttpClientFactory, which needs no inputs at all.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Resolved only when get runs, so creating the factory does not request an
   * AuthenticationService.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authenticationServiceProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authenticationServiceProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthenticationService authenticationService) {
    // A null client from the module throws a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authenticationService));
  }
}

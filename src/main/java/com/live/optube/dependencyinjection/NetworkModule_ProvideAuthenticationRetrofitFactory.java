/*
 * Produces a Retrofit by resolving an OkHttpClient from its provider and passing it to
 * NetworkModule.INSTANCE.provideAuthenticationRetrofit. The client is fetched when get runs, not
 * at construction, so building this factory does not build the client.
 */
package com.live.optube.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthenticationRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideAuthenticationRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthenticationRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideAuthenticationRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideAuthenticationRetrofit(OkHttpClient okHttpClient) {
    // A null from the module method raises a NullPointerException here instead of reaching whoever
    // injects the Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticationRetrofit(okHttpClient));
  }
}

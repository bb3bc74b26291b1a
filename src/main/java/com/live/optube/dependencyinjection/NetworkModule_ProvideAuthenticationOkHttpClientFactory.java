/*
 * Supplies an OkHttpClient with no injected inputs by calling
 * NetworkModule.INSTANCE.provideAuthenticationOkHttpClient and rejecting null. Because nothing is
 * needed to build it, one factory object is reused from a lazily initialized holder.
 */
package com.live.optube.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthenticationOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideAuthenticationOkHttpClient();
  }

  public static NetworkModule_ProvideAuthenticationOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideAuthenticationOkHttpClient() {
    // Each call reaches the module again, since this class does not remember the client it
    // returned before.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticationOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideAuthenticationOkHttpClientFactory INSTANCE = new NetworkModule_ProvideAuthenticationOkHttpClientFactory();
  }
}

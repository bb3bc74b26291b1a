/*
 * Creates an OtherUserService by resolving a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideOtherUserService each time get runs.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.OtherUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideOtherUserServiceFactory implements Factory<OtherUserService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideOtherUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OtherUserService get() {
    return provideOtherUserService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOtherUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOtherUserServiceFactory(retrofitProvider);
  }

  public static OtherUserService provideOtherUserService(Retrofit retrofit) {
    // Callers holding a Retrofit can use this static path directly; either way a null from the
    // module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOtherUserService(retrofit));
  }
}

/*
 * Gives Dagger the user API service: each get() pulls a Retrofit from the provider, hands it to
 * NetworkModule.INSTANCE.provideUserService and checks that the result is not null.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the UserService from the bound Retrofit, which is fetched from its provider at each get().
 */
public final class NetworkModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    // No instance is kept, so two calls make two module calls; any sharing comes from the Retrofit
    // provider or from whatever wraps this factory.
    return provideUserService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUserServiceFactory(retrofitProvider);
  }

  public static UserService provideUserService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserService(retrofit));
  }
}

/*
 * Gives Dagger the wallet API service, which NetworkModule's provideWalletService builds from the
 * Retrofit that the provider returns.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.WalletService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the WalletService from the bound Retrofit, which is fetched from its provider at each get().
 */
public final class NetworkModule_ProvideWalletServiceFactory implements Factory<WalletService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideWalletServiceFactory(Provider<Retrofit> retrofitProvider) {
    // Only stored; a failing Retrofit binding shows up at get(), not when the factory is created.
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    return provideWalletService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWalletServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWalletServiceFactory(retrofitProvider);
  }

  public static WalletService provideWalletService(Retrofit retrofit) {
    // checkNotNullFromProvides returns its argument unchanged or throws NullPointerException, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWalletService(retrofit));
  }
}

/*
 * Creates a BlockService from a Retrofit resolved through its provider on every get call,
 * delegating to NetworkModule.INSTANCE.provideBlockService and refusing a null result. Unlike the
 * no-argument factories alongside it, each call to create makes a new factory object.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.BlockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBlockServiceFactory implements Factory<BlockService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBlockServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BlockService get() {
    return provideBlockService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideBlockServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBlockServiceFactory(retrofitProvider);
  }

  public static BlockService provideBlockService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBlockService(retrofit));
  }
}

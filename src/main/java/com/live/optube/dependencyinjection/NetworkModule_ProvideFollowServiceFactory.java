/*
 * Creates a FollowService from a Retrofit resolved on each get call, via
 * NetworkModule.INSTANCE.provideFollowService. FollowService is also one of the four inputs that
 * NetworkModule_ProvideProfileLoaderFactory asks for.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.FollowService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFollowServiceFactory implements Factory<FollowService> {
  /**
   * Kept as a provider rather than a Retrofit, so no Retrofit is requested until get runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFollowServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FollowService get() {
    return provideFollowService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideFollowServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFollowServiceFactory(retrofitProvider);
  }

  public static FollowService provideFollowService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFollowService(retrofit));
  }
}

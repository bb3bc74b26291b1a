/*
 * Supplies the posts API service to Dagger: the Retrofit from the provider goes to
 * NetworkModule.INSTANCE.providePostsService, and a null return becomes an exception.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.PostsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the PostsService from the bound Retrofit, which is fetched from its provider at each get().
 */
public final class NetworkModule_ProvidePostsServiceFactory implements Factory<PostsService> {
  /**
   * Only stored here; the Retrofit is not requested until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePostsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsService get() {
    return providePostsService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePostsServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePostsServiceFactory(retrofitProvider);
  }

  public static PostsService providePostsService(Retrofit retrofit) {
    // Throws NullPointerException when the module returns null, so a missing service fails here
    // rather than at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePostsService(retrofit));
  }
}

/*
 * Supplies a VideoService by taking a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideVideoService. get fetches the Retrofit again on every call, and
 * the static method throws if the module returns null.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.VideoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideVideoServiceFactory implements Factory<VideoService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVideoServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoService get() {
    return provideVideoService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideVideoServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVideoServiceFactory(retrofitProvider);
  }

  public static VideoService provideVideoService(Retrofit retrofit) {
    // A null result from the module becomes a NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVideoService(retrofit));
  }
}

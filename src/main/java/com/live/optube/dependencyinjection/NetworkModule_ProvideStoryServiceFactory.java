/*
 * Supplies a StoryService by taking a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideStoryService. get fetches the Retrofit again on every call, and
 * the static method throws if the module returns null.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.StoryService;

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
public final class NetworkModule_ProvideStoryServiceFactory implements Factory<StoryService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStoryServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoryService get() {
    return provideStoryService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStoryServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStoryServiceFactory(retrofitProvider);
  }

  // Can be called directly with an existing Retrofit, without the provider; the non-null check
  // still applies.
  public static StoryService provideStoryService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStoryService(retrofit));
  }
}

/*
 * Supplies a SettingsService by taking a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideSettingsService. get fetches the Retrofit again on every call, and
 * the static method throws if the module returns null.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.SettingsService;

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
public final class NetworkModule_ProvideSettingsServiceFactory implements Factory<SettingsService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSettingsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsService get() {
    // Retrofit is obtained before the module runs, so if the Retrofit provider fails, the call
    // stops before any SettingsService is built.
    return provideSettingsService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSettingsServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSettingsServiceFactory(retrofitProvider);
  }

  public static SettingsService provideSettingsService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSettingsService(retrofit));
  }
}

/*
 * Builds the notification API service for Dagger by handing a Retrofit to NetworkModule's
 * provideNotificationService and rejecting a null result; nothing is cached here, so each get()
 * repeats both steps.
 */
package com.live.optube.dependencyinjection;

import com.live.optube.data.services.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the NotificationService from the bound Retrofit, which is fetched from its provider at each get().
 */
public final class NetworkModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  /**
   * Read on every get() and never at construction, so the Retrofit binding is resolved only when a
   * service is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNotificationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationService get() {
    return provideNotificationService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNotificationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNotificationServiceFactory(retrofitProvider);
  }

  public static NotificationService provideNotificationService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationService(retrofit));
  }
}

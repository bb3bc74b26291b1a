/*
 * Supplies a LocationManager on demand by pulling a Context from the injected provider and handing
 * it to AppModule.INSTANCE.provideLocationManager, rejecting a null result. The static create and
 * provideLocationManager methods let callers build the factory or run the module path directly
 * without holding an instance.
 */
package com.live.optube.dependencyinjection;

import android.content.Context;

import com.live.optube.managers.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  /**
   * Resolved again on every get call, because the factory itself caches neither the Context nor
   * the LocationManager.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideLocationManagerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(appContextProvider.get());
  }

  public static AppModule_ProvideLocationManagerFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideLocationManagerFactory(appContextProvider);
  }

  public static LocationManager provideLocationManager(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationManager(appContext));
  }
}

/*
 * Supplies the MoshiConverterFactory from NetworkModule.INSTANCE.provideMoshi; with no inputs, one
 * factory object is shared and create always returns it.
 */
package com.live.optube.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkModule_ProvideMoshiFactory implements Factory<MoshiConverterFactory> {
  @Override
  public MoshiConverterFactory get() {
    return provideMoshi();
  }

  public static NetworkModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoshiConverterFactory provideMoshi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMoshi());
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the shared factory is made
   * lazily and once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideMoshiFactory INSTANCE = new NetworkModule_ProvideMoshiFactory();
  }
}

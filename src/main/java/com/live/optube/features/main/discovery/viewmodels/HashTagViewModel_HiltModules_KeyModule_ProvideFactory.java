/*
 * Offers HashTagViewModel_HiltModules.KeyModule.provide as a String Factory. get and the static
 * provide both return that module's key after a non-null check. create always returns one shared
 * instance.
 */
package com.live.optube.features.main.discovery.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HashTagViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HashTagViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HashTagViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created when create first reads INSTANCE, not when this outer class loads.
   */
  private static final class InstanceHolder {
    private static final HashTagViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HashTagViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the VerficationViewModel key string as a Factory<String>. get() delegates to the static
 * provide(), which reads KeyModule.provide() and wraps it in checkNotNullFromProvides, so a null
 * key throws rather than being handed out.
 */
package com.live.optube.features.auth.verfication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerficationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerficationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VerficationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, so every create() call returns the same
   * factory.
   */
  private static final class InstanceHolder {
    private static final VerficationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerficationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the CategotyViewModel key string as a Factory<String>. get() delegates to the static
 * provide(), which reads KeyModule.provide() and passes it through checkNotNullFromProvides, so a
 * null key throws.
 */
package com.live.optube.features.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategotyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CategotyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CategotyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, so create() always returns the same
   * shared instance.
   */
  private static final class InstanceHolder {
    private static final CategotyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategotyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the LoginIntroViewModel key string as a Factory<String>. get() delegates to the static
 * provide(), which reads KeyModule.provide() and passes it through checkNotNullFromProvides, so a
 * null key throws instead of being returned.
 */
package com.live.optube.features.auth.loginintro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginIntroViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on first access, so create() always returns the
   * same shared factory.
   */
  private static final class InstanceHolder {
    private static final LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

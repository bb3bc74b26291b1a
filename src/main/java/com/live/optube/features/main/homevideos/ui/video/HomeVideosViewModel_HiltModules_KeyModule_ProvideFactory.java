/*
 * Supplies the HomeVideosViewModel key string from KeyModule.provide() as a Factory. The factory
 * holds no state, so create() always returns the single instance kept in InstanceHolder.
 */
package com.live.optube.features.main.homevideos.ui.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(HomeVideosViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built when this class first loads, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeVideosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

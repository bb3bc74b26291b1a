/*
 * Wraps KeyModule.provide as a Dagger Factory of String that yields the view model's name. Both
 * get() and the static provide return it after a not-null check on the module's result.
 */
package com.live.optube.features.videosound;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Hands out one shared instance from a holder class, which is loaded only when first needed; the
   * factory keeps no state.
   */
  public static SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SoundVideosViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SoundVideosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Wraps SearchSoundViewModel_HiltModules.KeyModule.provide as a String Factory. get and the static
 * provide return that module's key after a non-null check, and create returns a single shared
 * instance.
 */
package com.live.optube.features.main.discovery.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchSoundViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created on the first call to create, when this holder class is first used.
   */
  private static final class InstanceHolder {
    private static final SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchSoundViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
